/*
 * Room database implementation for three tables: t_blood_pressure_record, t_sugar_record and
 * t_bmi_record. The three DAO getters each create their DAO at most once and share that instance
 * across threads. createOpenHelper hands Room a delegate that creates, drops, opens and validates
 * these tables. The invalidation tracker watches the same three tables. clearAllTables empties all
 * three in one transaction. The table names and columns must match in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, or the schema
 * check fails when the database is opened.
 */
package com.teltario.heartrate.DB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.bmi.data.BloodPressureDaoImpl;
import app.bmi.data.BloodPressureRepository;
import app.bmi.data.BmiRepository;
import app.bmi.data.BmiRepositoryImpl;
import app.bmi.data.SugarDao;
import app.bmi.data.SugarDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked read in its getter sees an instance that is
   * fully built.
   */
  private volatile BloodPressureRepository bloodPressureDao;

  private volatile SugarDao sugarDao;

  private volatile BmiRepository bmiDao;

  /**
   * Despite its name, this getter returns a BloodPressureDaoImpl. It uses double-checked locking:
   * the fast path skips the lock once the field is set, and the second null check inside the lock
   * stops two racing threads from each building a DAO.
   */
  @Override
  public BloodPressureRepository getSugarRecordDao() {
    if (bloodPressureDao != null) {
      return bloodPressureDao;
    } else {
      synchronized(this) {
        if(bloodPressureDao == null) {
          bloodPressureDao = new BloodPressureDaoImpl(this);
        }
        return bloodPressureDao;
      }
    }
  }

  /**
   * Same lazy, once-only pattern as above, here for the BMI repository.
   */
  @Override
  public BmiRepository getBmiRecordDao() {
    if (bmiDao != null) {
      return bmiDao;
    } else {
      synchronized(this) {
        if(bmiDao == null) {
          bmiDao = new BmiRepositoryImpl(this);
        }
        return bmiDao;
      }
    }
  }
  /**
   * Same lazy, once-only pattern, here returning a SugarDaoImpl.
   */
  @Override
  public SugarDao getHeartRecordDao() {
    if (sugarDao != null) {
      return sugarDao;
    } else {
      synchronized (this) {
        if (sugarDao == null) {
          sugarDao = new SugarDaoImpl(this);
        }
        return sugarDao;
      }
    }
  }

  /**
   * The maps for shadow tables and views are empty, so only the three named tables are tracked. A
   * write to any of them notifies the observers registered for that table.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_blood_pressure_record","t_sugar_record","t_bmi_record");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to Delegate is the schema version. The two hash strings after the delegate are
    // what RoomOpenHelper compares with the identity_hash stored in room_master_table to detect a
    // schema change.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes table creation safe to run against a file that already holds these
        // tables. The id columns use AUTOINCREMENT, so SQLite does not reuse ids, even after rows
        // are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_blood_pressure_record` (`sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pul` INTEGER NOT NULL, `measure_time` TEXT NOT NULL, `create_time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_sugar_record` (`concentration` TEXT NOT NULL, `measured` TEXT NOT NULL, `notes` TEXT NOT NULL, `measure_time` TEXT NOT NULL, `create_time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_bmi_record` (`height` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `age` INTEGER NOT NULL, `gender` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps room_master_table at a single row,
        // which is overwritten on each create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89dac93f1dac478cc35b66af7ae936ce')");
      }

      // Drops the three data tables, then tells each registered callback that a destructive
      // migration happened.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_blood_pressure_record`");
        _db.execSQL("DROP TABLE IF EXISTS `t_sugar_record`");
        _db.execSQL("DROP TABLE IF EXISTS `t_bmi_record`");
        // mCallbacks is null when none were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // mDatabase is set and the invalidation tracker is initialized before the callbacks run, so
      // a callback's onOpen already sees a tracked, usable database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes the FTS sync triggers before a migration runs. None of these tables is declared as
      // FTS here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with the one read from the
      // file. The TableInfo.Column arguments are name, type, notNull, primary-key position,
      // default value and created-from. The checks run in order and stop at the first mismatch: if
      // t_blood_pressure_record differs, the sugar and BMI tables are not checked. The failure
      // message gives the expected and the found schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTbloodPressureRecord = new HashMap<String, TableInfo.Column>(6);
        _columnsTbloodPressureRecord.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0, null, 1));
        _columnsTbloodPressureRecord.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, 1));
        _columnsTbloodPressureRecord.put("pul", new TableInfo.Column("pul", "INTEGER", true, 0, null, 1));
        _columnsTbloodPressureRecord.put("measure_time", new TableInfo.Column("measure_time", "TEXT", true, 0, null, 1));
        _columnsTbloodPressureRecord.put("create_time", new TableInfo.Column("create_time", "TEXT", true, 0, null, 1));
        // A primary-key position of 1 marks id as the only key column. Every other column uses 0.
        _columnsTbloodPressureRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysTbloodPressureRecord = new HashSet(0);
        final HashSet _indicesTbloodPressureRecord = new HashSet(0);
        final TableInfo _infoTbloodPressureRecord = new TableInfo("t_blood_pressure_record", _columnsTbloodPressureRecord, _foreignKeysTbloodPressureRecord, _indicesTbloodPressureRecord);
        final TableInfo _existingTbloodPressureRecord = TableInfo.read(_db, "t_blood_pressure_record");
        if (! _infoTbloodPressureRecord.equals(_existingTbloodPressureRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "t_blood_pressure_record(com.teltario.heartrate.model.BloodPressure).\n"
                  + " Expected:\n" + _infoTbloodPressureRecord + "\n"
                  + " Found:\n" + _existingTbloodPressureRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsTsugarRecord = new HashMap<String, TableInfo.Column>(6);
        _columnsTsugarRecord.put("concentration", new TableInfo.Column("concentration", "TEXT", true, 0, null, 1));
        _columnsTsugarRecord.put("measured", new TableInfo.Column("measured", "TEXT", true, 0, null, 1));
        _columnsTsugarRecord.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, 1));
        _columnsTsugarRecord.put("measure_time", new TableInfo.Column("measure_time", "TEXT", true, 0, null, 1));
        _columnsTsugarRecord.put("create_time", new TableInfo.Column("create_time", "TEXT", true, 0, null, 1));
        _columnsTsugarRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysTsugarRecord = new HashSet(0);
        final HashSet _indicesTsugarRecord = new HashSet(0);
        final TableInfo _infoTsugarRecord = new TableInfo("t_sugar_record", _columnsTsugarRecord, _foreignKeysTsugarRecord, _indicesTsugarRecord);
        final TableInfo _existingTsugarRecord = TableInfo.read(_db, "t_sugar_record");
        if (! _infoTsugarRecord.equals(_existingTsugarRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "t_sugar_record(com.teltario.heartrate.model.Sugar).\n"
                  + " Expected:\n" + _infoTsugarRecord + "\n"
                  + " Found:\n" + _existingTsugarRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsTbmiRecord = new HashMap<String, TableInfo.Column>(7);
        _columnsTbmiRecord.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsTbmiRecord.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsTbmiRecord.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        _columnsTbmiRecord.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
        _columnsTbmiRecord.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsTbmiRecord.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsTbmiRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysTbmiRecord = new HashSet(0);
        final HashSet _indicesTbmiRecord = new HashSet(0);
        final TableInfo _infoTbmiRecord = new TableInfo("t_bmi_record", _columnsTbmiRecord, _foreignKeysTbmiRecord, _indicesTbmiRecord);
        final TableInfo _existingTbmiRecord = TableInfo.read(_db, "t_bmi_record");
        if (! _infoTbmiRecord.equals(_existingTbmiRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "t_bmi_record(com.teltario.heartrate.model.BMI).\n"
                  + " Expected:\n" + _infoTbmiRecord + "\n"
                  + " Found:\n" + _existingTbmiRecord);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "89dac93f1dac478cc35b66af7ae936ce", "270d0442b6cbdf5bc2cf69b2a31b6355");
    // The RoomOpenHelper is installed as the SQLite callback, so the delegate methods above run
    // when the factory's helper opens the named database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * assertNotMainThread rejects calls from the main thread. The three deletes share one
   * transaction: if any execSQL throws, setTransactionSuccessful is skipped, and endTransaction in
   * the finally block rolls all of them back.
   */
  @Override
  public void clearAllTables() {
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `t_blood_pressure_record`");
      _db.execSQL("DELETE FROM `t_sugar_record`");
      _db.execSQL("DELETE FROM `t_bmi_record`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /**
   * No auto-migrations are declared, so an empty list is returned whatever specs are passed in.
   */
  @Override
  public List getAutoMigrations(
      Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  /**
   * Maps each DAO interface to the converter list that its implementation reports, so Room can
   * check that the required type converters were supplied.
   */
  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, Object> _daoMap = new HashMap<Class<?>, Object>();
    _daoMap.put(BloodPressureRepository.class, BloodPressureDaoImpl.getRequiredConverters());
    _daoMap.put(SugarDao.class,  SugarDaoImpl.getRequiredConverters());
    _daoMap.put(BmiRepository.class, BmiRepositoryImpl.getRequiredConverters());
    return _daoMap;
  }
}
