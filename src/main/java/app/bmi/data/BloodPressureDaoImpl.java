/*
 * Stores, edits, deletes and reads blood pressure records in t_blood_pressure_record through Room,
 * implementing BloodPressureRepository. The constructor compiles three reusable statements on one
 * RoomDatabase: an insert-or-replace of a whole record, a delete by id, and an update of five
 * columns by id. Deletes and updates block the caller inside a transaction, while insertion
 * suspends a coroutine. Reads come back as pages ordered by measure time or as LiveData that
 * reloads the table after each change.
 */
package app.bmi.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltario.heartrate.model.BloodPressure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BloodPressureDaoImpl implements BloodPressureRepository {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BloodPressure> __insertionAdapterOfBloodPressure;

    private final EntityDeletionOrUpdateAdapter<BloodPressure> __deletionAdapterOfBloodPressure;

    private final SharedSQLiteStatement __updateAdapterOfBloodPressure;

    public BloodPressureDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds six placeholders in column order sys, dia, pul, measure_time, create_time, id;
        // either time column takes NULL when absent.
        this.__insertionAdapterOfBloodPressure = new EntityInsertionAdapter<BloodPressure>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a record whose id matches an existing row overwrite it instead
                // of failing; nullif sends an id of 0 as NULL rather than the number 0.
                return "INSERT OR REPLACE INTO `t_blood_pressure_record` (`sys`,`dia`,`pul`,`measure_time`,`create_time`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BloodPressure value) {
                stmt.bindLong(1, value.getSys());
                stmt.bindLong(2, value.getDia());
                stmt.bindLong(3, value.getPul());
                if (value.getMeasureTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMeasureTime());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreateTime());
                }
                stmt.bindLong(6, value.getId());
            }
        };
        // Only the id is bound, so no other field of the passed record affects which row is
        // removed.
        this.__deletionAdapterOfBloodPressure = new EntityDeletionOrUpdateAdapter<BloodPressure>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `t_blood_pressure_record` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BloodPressure value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Placeholder order differs from the insert: create_time is 4, measure_time is 5, id is 6.
        this.__updateAdapterOfBloodPressure = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE t_blood_pressure_record SET sys = ?,dia = ? ,pul = ?,create_time = ? ,measure_time = ? WHERE  id =?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed because every column maps to an int, long or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes each given record by id in one transaction, so a failure part way rolls back all of
     * them. Ids with no matching row are passed over, and an empty array commits an empty
     * transaction.
     */
    @Override
    public void deleteRecords(final BloodPressure... records) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBloodPressure.handleMultiple(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the five value columns of the row whose id equals recordId, on the caller's
     * thread. Each argument fills the placeholder at its own position, so swapping createTime and
     * measureTime writes each into the other's column. The changed-row count is discarded, so an
     * unknown id changes nothing and reports nothing.
     */
    @Override
    public void updateRecord(final String recordId, final int sys, final int dia, final int pul, final String createTime,
            final String measureTime) {
        __db.assertNotMainThread();
        // acquire reuses the shared compiled statement when it is free; the release in the outer
        // finally must run even on failure so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __updateAdapterOfBloodPressure.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sys);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dia);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, pul);
        _argIndex = 4;
        if (createTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, createTime);
        }
        _argIndex = 5;
        if (measureTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, measureTime);
        }
        _argIndex = 6;
        // A null recordId binds NULL, and since "id = NULL" is never true in SQL, no row is
        // updated.
        if (recordId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, recordId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __updateAdapterOfBloodPressure.release(_stmt);
        }
    }

    /**
     * Uses the suspend calling form: the Object is either the Long row id or the
     * coroutine-suspended marker, with the result delivered to $completion. true runs the Callable
     * on Room's transaction executor.
     */
    @Override
    public Object insertRecord(final BloodPressure record,
            Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Yields the row id SQLite reports for the row just written, including a
                    // replacing row.
                    final Long _result = __insertionAdapterOfBloodPressure.insertAndReturnId(record);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * The paging source adds LIMIT and OFFSET to this query for each page and invalidates itself
     * when the table changes. measure_time holds strings, so DESC compares text and is
     * chronological only if the stored format sorts that way.
     */
    @Override
    public PagingSource<Integer, BloodPressure> getAllRecordsPaged() {
        final String _sql = "SELECT * FROM t_blood_pressure_record ORDER BY measure_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new LimitOffsetPagingSource<BloodPressure>(_statement,__db,"t_blood_pressure_record") {
            // Receives the cursor for one page only, so getCount sizes the list to that page
            // rather than the whole table.
            @Override
            protected List<BloodPressure> convertRows(final Cursor cursor) {
                final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(cursor, "sys");
                final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(cursor, "dia");
                final int _cursorIndexOfPul = CursorUtil.getColumnIndexOrThrow(cursor, "pul");
                final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(cursor, "measure_time");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final List<BloodPressure> _result = new ArrayList<BloodPressure>(cursor.getCount());
                while(cursor.moveToNext()) {
                    final BloodPressure _item;
                    final int _tmpSys;
                    _tmpSys = cursor.getInt(_cursorIndexOfSys);
                    final int _tmpDia;
                    _tmpDia = cursor.getInt(_cursorIndexOfDia);
                    final int _tmpPul;
                    _tmpPul = cursor.getInt(_cursorIndexOfPul);
                    final String _tmpMeasureTime;
                    if (cursor.isNull(_cursorIndexOfMeasureTime)) {
                        _tmpMeasureTime = null;
                    } else {
                        _tmpMeasureTime = cursor.getString(_cursorIndexOfMeasureTime);
                    }
                    final String _tmpCreateTime;
                    if (cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
                    }
                    // The constructor takes only the five value fields, so the id is read as a
                    // long and applied with setId afterwards.
                    _item = new BloodPressure(_tmpSys,_tmpDia,_tmpPul,_tmpMeasureTime,_tmpCreateTime);
                    final long _tmpId;
                    _tmpId = cursor.getLong(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns LiveData that runs the unordered full-table query off the main thread when observed
     * and again after each change Room reports on the table. Every run builds a new list, empty
     * when the table has no rows.
     */
    @Override
    public LiveData<List<BloodPressure>> getAllRecords() {
        final String _sql = "SELECT * FROM t_blood_pressure_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_blood_pressure_record"}, false, new Callable<List<BloodPressure>>() {
            @Override
            public List<BloodPressure> call() throws Exception {
                // false asks for the live cursor rather than an in-memory copy, which is why it is
                // closed in the finally below on every path.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
                    final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
                    final int _cursorIndexOfPul = CursorUtil.getColumnIndexOrThrow(_cursor, "pul");
                    final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measure_time");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<BloodPressure> _result = new ArrayList<BloodPressure>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BloodPressure _item;
                        final int _tmpSys;
                        _tmpSys = _cursor.getInt(_cursorIndexOfSys);
                        final int _tmpDia;
                        _tmpDia = _cursor.getInt(_cursorIndexOfDia);
                        final int _tmpPul;
                        _tmpPul = _cursor.getInt(_cursorIndexOfPul);
                        final String _tmpMeasureTime;
                        if (_cursor.isNull(_cursorIndexOfMeasureTime)) {
                            _tmpMeasureTime = null;
                        } else {
                            _tmpMeasureTime = _cursor.getString(_cursorIndexOfMeasureTime);
                        }
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _item = new BloodPressure(_tmpSys,_tmpDia,_tmpPul,_tmpMeasureTime,_tmpCreateTime);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is shared by every rerun of call(), so it returns to the query
                // pool only when this Callable is finalized, not after each query.
                _statement.release();
            }
        });
    }
}
