/*
 * Implements BmiRepository on a Room database table, t_bmi_record, using hand-built Room
 * statements. Reads go through the database's invalidation tracker, which wraps a Callable in
 * LiveData and reruns its pooled query each time the table changes, or through
 * LimitOffsetPagingSource for paging. Writes use adapters and shared statements built once in the
 * constructor, and each runs inside a begin, setTransactionSuccessful, endTransaction sequence, so
 * a throw before the success flag rolls the write back. Every row is read into a BMI by looking up
 * column indexes by name, reading the six value fields and then setting the id separately.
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

import com.teltario.heartrate.model.BMI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BmiRepositoryImpl implements BmiRepository {
    private final RoomDatabase database;
    /**
     * Writes whole BMI records. Its SQL and binder are defined together in the constructor and
     * must stay in the same column order.
     */
    private final EntityInsertionAdapter<BMI> insertAdapter;
    /**
     * Used only for deletes here. It binds nothing but the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<BMI> deleteAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement updateStatement;

    /**
     * Nothing runs against the database in the constructor. Each holder only supplies its SQL text
     * and, for the adapters, a binder, and Room prepares the statement when the holder is first
     * used.
     */
    public BmiRepositoryImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<BMI>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a record that was never saved is
                // inserted without a key value of 0. Under OR REPLACE, a nonzero id that collides
                // with an existing row on a unique constraint replaces that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `t_bmi_record` (`height`,`weight`,`age`,`gender`,`date`,`time`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BMI entity) {
                // Delegates to bindEntity so the insert's binding rules live in one place.
                bindEntity(statement, entity);
            }

            // Parameter indexes are 1-based and follow the column list of the INSERT: height 1,
            // weight 2, age 3, gender 4, date 5, time 6, id 7. Reordering either side without the
            // other stores values in the wrong columns.
            protected void bindEntity(SupportSQLiteStatement statement, BMI entity) {
                statement.bindLong(1, entity.getHeight());
                statement.bindLong(2, entity.getWeight());
                statement.bindLong(3, entity.getAge());
                // The three nullable text fields go through bindNull when null instead of being
                // passed to bindString. The int fields are always bound as longs.
                if (entity.getGender() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getGender());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDate());
                }
                if (entity.getTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTime());
                }
                // The id is bound last to match the trailing nullif placeholder. A value of 0 here
                // is what the SQL turns into NULL.
                statement.bindLong(7, entity.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BMI>(__db) {
            @Override
            protected String createQuery() {
                // Matches on id alone, so the other fields of the passed record have no effect on
                // which row is removed.
                return "DELETE FROM `t_bmi_record` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BMI entity) {
                bindEntity(statement, entity);
            }

            protected void bindEntity(SupportSQLiteStatement statement, BMI entity) {
                // The only placeholder is the id, bound as parameter 1.
                statement.bindLong(1, entity.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so executing it removes every row of the table.
                return "DELETE from t_bmi_record";
            }
        };
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Seven placeholders: the six value columns in order, then id in the WHERE clause
                // as parameter 7. updateRecord binds by exactly this order.
                return "UPDATE t_bmi_record SET height = ?,weight = ? ,age = ?,gender = ? ,date = ? ,time = ? WHERE  id =?";
            }
        };
    }

    @Override
    public LiveData getAllRecords() {
        // A pooled query with no bind arguments. It is held for the LiveData's lifetime rather
        // than released after one run, because the tracker reruns it.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_bmi_record", 0);
        // The tracker watches t_bmi_record and calls call() again whenever that table is written,
        // emitting a fresh list. The false argument means the query is not wrapped in a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<List<? extends BMI>>() {

            @Override
            protected void finalize() {
                // Returns the pooled query to Room's pool only when the callable is garbage
                // collected, since the LiveData may execute it many times before then.
                _statement.release();
            }

            @Override
            public List<? extends BMI> call() {
                // No cursor copy and no cancellation signal. The finally block closes the cursor
                // even when column lookup or mapping throws.
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are looked up by name once, before the loop, so the mapping does not
                    // depend on SELECT * column order. A missing column throws instead of reading
                    // the wrong slot.
                    int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Presized to the row count. An empty table yields an empty list, not null.
                    List<BMI> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        BMI _item;
                        int _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        int _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        int _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        // Text columns map SQL NULL to a Java null explicitly. The int columns
                        // above are read without that check.
                        String _tmpGender = _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        _item = new BMI(_tmpHeight, _tmpWeight, _tmpAge, _tmpGender, _tmpDate, _tmpTime);
                        // The BMI constructor takes no id, so the stored key is applied afterwards
                        // with setId. Skipping this leaves the in-memory record without its row
                        // id.
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData getMaxWeight() {
        // Emits the heaviest recorded weight. An aggregate without GROUP BY returns exactly one
        // row, and on an empty table that row holds NULL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT max(weight) FROM t_bmi_record", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<Integer>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result = null;
                    // moveToFirst guards the cursor position. The isNull check maps an empty table
                    // to a null emission rather than 0.
                    if (_cursor.moveToFirst()) {
                        if (!(_cursor.isNull(0))) {
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void deleteRecords(BMI... records) {
        // A blocking write: Room throws here when called on the main thread, unless the database
        // was built to allow main-thread queries.
        this.database.assertNotMainThread();
        // All deletes share one transaction. If any single delete throws, none of them are kept.
        this.database.beginTransaction();
        try {
            // Runs the id delete once per record. A record whose id has no row removes nothing,
            // and an empty array commits a transaction with no changes.
            this.deleteAdapter.handleMultiple(records);
            this.database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction. Without the success flag set above, ending it rolls
            // back.
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData getAverageHeight() {
        // avg() returns a real number, and getInt below drops the fraction. For example, heights
        // 170 and 175 average 172.5 and are emitted as 172.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT avg(height) FROM t_bmi_record", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<Integer>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!(_cursor.isNull(0))) {
                            // An empty table makes avg() NULL, so observers receive null rather
                            // than 0.
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData getMaxHeight() {
        // The same single-row aggregate pattern as getMaxWeight, applied to height. It emits null
        // on an empty table.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT max(height) FROM t_bmi_record", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<Integer>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!(_cursor.isNull(0))) {
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData getAverageWeight() {
        // The same truncation as getAverageHeight applies. Weights 60 and 65 average 62.5 and are
        // emitted as 62.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT avg(weight) FROM t_bmi_record", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<Integer>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!(_cursor.isNull(0))) {
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public PagingSource<Integer, BMI> getRecentRecordsPaged() {
        // The query's own LIMIT 5 stays inside the paged query, because the paging source pages
        // over this statement's result. At most five rows, highest id first, are ever paged.
        RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM t_bmi_record ORDER BY ID DESC LIMIT 5", 0);
        // The paging source adds its own LIMIT and OFFSET for each page and watches t_bmi_record
        // for invalidation.
        return new LimitOffsetPagingSource<BMI>(_statementTotal, this.database, "t_bmi_record") {
            @Override
            protected List<BMI> convertRows(Cursor cursor) {
                int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(cursor, "height");
                int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(cursor, "age");
                int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
                int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");

                List<BMI> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final BMI _item;
                    _item = new BMI(cursor.getInt(_cursorIndexOfHeight), cursor.getInt(_cursorIndexOfWeight), cursor.getInt(_cursorIndexOfAge), cursor.isNull(_cursorIndexOfGender) ? null : cursor.getString(_cursorIndexOfGender), cursor.isNull(_cursorIndexOfDate) ? null : cursor.getString(_cursorIndexOfDate), cursor.isNull(_cursorIndexOfTime) ? null : cursor.getString(_cursorIndexOfTime));
                    // The id is set after construction, as in the LiveData readers.
                    _item.setId(cursor.getLong(_cursorIndexOfId));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public LiveData getRecentRecords() {
        // Takes the five highest ids. With ids 1 to 8 stored, the list is 8, 7, 6, 5, 4; with
        // fewer than five rows, all of them are returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_bmi_record ORDER BY ID DESC LIMIT 5", 0);
        // Reruns on any write to t_bmi_record, so inserting a ninth record shifts the window to
        // ids 9 down to 5.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<List<? extends BMI>>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<? extends BMI> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    List<BMI> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        BMI _item;
                        int _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        int _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        int _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        String _tmpGender = _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        _item = new BMI(_tmpHeight, _tmpWeight, _tmpAge, _tmpGender, _tmpDate, _tmpTime);
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData getMinWeight() {
        // Emits the lightest recorded weight, or null when the table has no rows.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT min(weight) FROM t_bmi_record", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<Integer>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!(_cursor.isNull(0))) {
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Object insertRecord(BMI record, Continuation<? super Long> continuation) {
        // The true argument asks Room to run the callable in a transaction context. Following the
        // Kotlin suspend convention, the returned Object is either the result or the suspension
        // marker, and the Long reaches the caller through the continuation.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {

            @Override
            public Long call() {
                // The explicit transaction means the id is only returned after
                // setTransactionSuccessful. If the insert throws, the transaction rolls back and
                // the exception leaves the callable instead of an id.
                database.beginTransaction();
                try {
                    // Returns the SQLite row id of the written row. For a record inserted with id
                    // 0, that is the key SQLite assigned.
                    Long _result = insertAdapter.insertAndReturnId(record);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getMinHeight() {
        // Emits the shortest recorded height, with the same null result on an empty table.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT min(height) FROM t_bmi_record", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_bmi_record"}, false, new Callable<Integer>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!(_cursor.isNull(0))) {
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public PagingSource<Integer, BMI> getAllRecordsPaged() {
        // Pages the whole table in descending id order. After invalidation, a newly inserted
        // record with a higher id appears at the top of the first page.
        RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM t_bmi_record ORDER BY ID DESC", 0);
        return new LimitOffsetPagingSource<BMI>(_statementTotal, this.database, "t_bmi_record") {
            @Override
            protected List<BMI> convertRows(Cursor cursor) {
                int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(cursor, "height");
                int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(cursor, "age");
                int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
                int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");

                List<BMI> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final BMI _item;
                    _item = new BMI(cursor.getInt(_cursorIndexOfHeight), cursor.getInt(_cursorIndexOfWeight), cursor.getInt(_cursorIndexOfAge), cursor.isNull(_cursorIndexOfGender) ? null : cursor.getString(_cursorIndexOfGender), cursor.isNull(_cursorIndexOfDate) ? null : cursor.getString(_cursorIndexOfDate), cursor.isNull(_cursorIndexOfTime) ? null : cursor.getString(_cursorIndexOfTime));
                    _item.setId(cursor.getLong(_cursorIndexOfId));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public void updateRecord(String id, int height, int weight, int age, String gender, String date, String time) {
        // Blocking like deleteRecords, so it must be called off the main thread.
        this.database.assertNotMainThread();
        // Borrows the one shared compiled UPDATE. It is released in the outer finally so the next
        // caller can reuse it even when binding succeeded but the update threw.
        SupportSQLiteStatement _stmt = this.updateStatement.acquire();
        _stmt.bindLong(1, height);
        _stmt.bindLong(2, weight);
        _stmt.bindLong(3, age);
        if (gender == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, gender);
        }
        if (date == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, date);
        }
        if (time == null) {
            _stmt.bindNull(6);
        } else {
            _stmt.bindString(6, time);
        }
        // The id arrives as a String and is bound as text. A null id binds NULL, and id = NULL is
        // never true in SQL, so no row is changed.
        if (id == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, id);
        }
        try {
            this.database.beginTransaction();
            try {
                // Rows whose id does not match are left untouched, and nothing is inserted. The
                // count this call returns is discarded.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateStatement.release(_stmt);
        }
    }

    /**
     * Every BMI column is an int or a String that SQLite stores directly, so no type converters
     * are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Getters for accessing final fields
    static RoomDatabase getDatabase(BmiRepositoryImpl instance) {
        return instance.database;
    }

    /**
     * Returns the same insert adapter the instance uses, so an insert through it shares its SQL
     * and binding order.
     */
    static EntityInsertionAdapter<BMI> getInsertAdapter(BmiRepositoryImpl instance) {
        return instance.insertAdapter;
    }
}
