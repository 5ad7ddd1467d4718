/*
 * Persists Sugar records in t_sugar_record through Room and reads them back, implementing
 * SugarDao. The constructor compiles three reusable statements on the given database:
 * insert-or-replace of a whole record, delete by id, and an update of five text columns by id.
 * Every value column is a nullable string; only the id is numeric. Deletes and updates block the
 * caller inside a transaction, insertion suspends a coroutine, and reads arrive as pages sorted by
 * measure time descending or as LiveData of the whole table refreshed after each change.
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

import com.teltario.heartrate.model.Sugar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class SugarDaoImpl implements SugarDao {
    /**
     * Every statement and transaction in this class runs on this one database instance.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Sugar> __insertionAdapterOfSugar;

    private final EntityDeletionOrUpdateAdapter<Sugar> __deletionAdapterOfSugar;

    private final SharedSQLiteStatement __updateAdapterOfSugar;

    public SugarDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Each of the five text fields binds NULL when absent; the id goes last, through nullif.
        this.__insertionAdapterOfSugar = new EntityInsertionAdapter<Sugar>(__db) {
            @Override
            protected String createQuery() {
                // With OR REPLACE an id that already exists overwrites that row instead of raising
                // a constraint error, and nullif(?, 0) sends an id of 0 as NULL rather than the
                // number 0.
                return "INSERT OR REPLACE INTO `t_sugar_record` (`concentration`,`measured`,`notes`,`measure_time`,`create_time`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Sugar value) {
                if (value.getConcentration() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConcentration());
                }
                if (value.getMeasured() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMeasured());
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNotes());
                }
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
                // Example: a Sugar with id 0 binds NULL here, while one loaded from the table with
                // id 5 binds 5 and replaces row 5.
                stmt.bindLong(6, value.getId());
            }
        };
        // Matches rows on id alone; no other field of the passed Sugar is read.
        this.__deletionAdapterOfSugar = new EntityDeletionOrUpdateAdapter<Sugar>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `t_sugar_record` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Sugar value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Parameter order: create_time is placeholder 4 and measure_time 5, the reverse of the
        // insert statement.
        this.__updateAdapterOfSugar = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE t_sugar_record SET concentration = ?,measured = ? ,notes = ?,create_time = ? ,measure_time = ? WHERE  id =?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because no column needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Rewrites concentration, measured, notes, create_time and measure_time of the row with the
     * given id, on the caller's thread. Arguments bind in SET-list order with the id sixth, so
     * swapping createTime and measureTime at a call site writes each into the other's column. The
     * changed-row count is not returned, so a missing id goes unnoticed.
     */
    @Override
    public void update(final String id, final String concentration, final String measured,
            final String notes, final String createTime, final String measureTime) {
        // Throws when called from the main thread unless the database was built to allow that.
        __db.assertNotMainThread();
        // The shared statement must go back through release in the outer finally, or every later
        // caller has to compile a new one.
        final SupportSQLiteStatement _stmt = __updateAdapterOfSugar.acquire();
        int _argIndex = 1;
        if (concentration == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, concentration);
        }
        _argIndex = 2;
        if (measured == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, measured);
        }
        _argIndex = 3;
        if (notes == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, notes);
        }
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
        // When id is null the WHERE compares with NULL, which never matches, so nothing is
        // written.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // Opening the transaction inside this try keeps the release below reachable even if
        // beginning it fails.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __updateAdapterOfSugar.release(_stmt);
        }
    }

    /**
     * Follows the suspend calling form: the result is either a Long row id or the
     * coroutine-suspended marker, with the continuation resumed later. The true flag places the
     * work on Room's transaction executor.
     */
    @Override
    public Object insert(final Sugar sugar, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Gives back the row id SQLite reports for the inserted or replacing row.
                    final Long _result = __insertionAdapterOfSugar.insertAndReturnId(sugar);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * The paging source adds LIMIT and OFFSET to this query for each page and invalidates when
     * t_sugar_record changes, so the pager reloads. Ordering compares measure_time as text, so
     * rows are newest first only if the stored strings sort the same way as the times they hold.
     */
    @Override
    public PagingSource<Integer, Sugar> getPagedRecords() {
        final String _sql = "SELECT * FROM t_sugar_record ORDER BY measure_time DESC";
        // No arguments are bound because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new LimitOffsetPagingSource<Sugar>(_statement,__db,"t_sugar_record") {
            // The cursor holds only the current page's rows, so the list is sized to that page.
            @Override
            protected List<Sugar> convertRows(final Cursor cursor) {
                // Column positions are resolved by name once per page; a missing column throws
                // rather than mapping the wrong field.
                final int _cursorIndexOfConcentration = CursorUtil.getColumnIndexOrThrow(cursor, "concentration");
                final int _cursorIndexOfMeasured = CursorUtil.getColumnIndexOrThrow(cursor, "measured");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(cursor, "measure_time");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final List<Sugar> _result = new ArrayList<Sugar>(cursor.getCount());
                while(cursor.moveToNext()) {
                    final Sugar _item;
                    final String _tmpConcentration;
                    // A SQL NULL is carried into the Sugar as a Java null.
                    if (cursor.isNull(_cursorIndexOfConcentration)) {
                        _tmpConcentration = null;
                    } else {
                        _tmpConcentration = cursor.getString(_cursorIndexOfConcentration);
                    }
                    final String _tmpMeasured;
                    if (cursor.isNull(_cursorIndexOfMeasured)) {
                        _tmpMeasured = null;
                    } else {
                        _tmpMeasured = cursor.getString(_cursorIndexOfMeasured);
                    }
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                    }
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
                    // The id is not a constructor argument, so it is read as a long and applied
                    // with setId after construction.
                    _item = new Sugar(_tmpConcentration,_tmpMeasured,_tmpNotes,_tmpMeasureTime,_tmpCreateTime);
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
     * Removes every given Sugar by id inside one transaction, so if any deletion throws, none are
     * committed. Unknown ids are skipped without error, an empty array deletes nothing, and the
     * call blocks the caller and refuses the main thread.
     */
    @Override
    public void delete(final Sugar... sugar) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSugar.handleMultiple(sugar);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Produces LiveData that queries the whole table, unsorted, off the main thread when observed
     * and again each time Room marks t_sugar_record as changed. Every run builds a new list, empty
     * when the table has no rows.
     */
    @Override
    public LiveData<List<Sugar>> observeAll() {
        final String _sql = "SELECT * FROM t_sugar_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument runs each query outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_sugar_record"}, false, new Callable<List<Sugar>>() {
            @Override
            public List<Sugar> call() throws Exception {
                // false requests the cursor itself, not an in-memory copy, which is why it is
                // closed in the finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfConcentration = CursorUtil.getColumnIndexOrThrow(_cursor, "concentration");
                    final int _cursorIndexOfMeasured = CursorUtil.getColumnIndexOrThrow(_cursor, "measured");
                    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measure_time");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<Sugar> _result = new ArrayList<Sugar>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Sugar _item;
                        final String _tmpConcentration;
                        if (_cursor.isNull(_cursorIndexOfConcentration)) {
                            _tmpConcentration = null;
                        } else {
                            _tmpConcentration = _cursor.getString(_cursorIndexOfConcentration);
                        }
                        final String _tmpMeasured;
                        if (_cursor.isNull(_cursorIndexOfMeasured)) {
                            _tmpMeasured = null;
                        } else {
                            _tmpMeasured = _cursor.getString(_cursorIndexOfMeasured);
                        }
                        final String _tmpNotes;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes = null;
                        } else {
                            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        }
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
                        _item = new Sugar(_tmpConcentration,_tmpMeasured,_tmpNotes,_tmpMeasureTime,_tmpCreateTime);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on every path, so a failed column lookup still frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object is reused by every rerun of call(), so it goes back to the pool
                // only when this Callable is finalized.
                _statement.release();
            }
        });
    }
}
