/*
 * Abstracts an open SQLite database connection. It covers transaction control, plain or
 * argument-bound SQL execution, compiled statements, updates by table and where clause, and
 * queries returning Android Cursors, one of them cancellable through a CancellationSignal. Being
 * Closeable, it is closed by its owner when finished.
 */
package app.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {
    void beginTransaction();
    boolean inTransaction();
    void execSQL(String sql);
    boolean isDbLockedByCurrentThread();
    boolean isOpen();
    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);
    SqlStatement compileStatement(String sql);
    void yieldIfContended();
    Cursor query(String sql);

    Cursor query(SqlQuery sqlQuery);

    Cursor queryWithSignal(SqlQuery sqlQuery, CancellationSignal cancellationSignal);

    void setTransactionSuccessful();

    void execSQLWithArgs(String sql, Object[] bindArgs);

    String getPath();

    void endTransaction();

    List getAttachedDatabases();
}
