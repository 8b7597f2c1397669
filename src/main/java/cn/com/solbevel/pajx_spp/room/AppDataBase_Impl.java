/*
 * Concrete database behind AppDataBase: it builds the SQLite open helper, creates, drops and
 * validates the three tables, and hands out the DAOs. RoomOpenHelper drives the anonymous
 * delegate. For a new file it calls createAllTables and onCreate. On an existing file it checks
 * each table with onValidateSchema. Then onOpen stores the database and starts the invalidation
 * tracker, which watches the same three tables that clearAllTables empties. Each DAO getter builds
 * its implementation once and caches it in a volatile field.
 */
package cn.com.solbevel.pajx_spp.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // These are cached DAO instances, volatile so that the unlocked null check in the getters sees a
  // fully published object.
  public volatile SchoolDeviceDao _schoolDeviceDao;

  public volatile EmergencyPlanDao _emergencyPlanDao;

  public volatile SpeakGroupDao _speakGroupDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match version = 1 on the @Database annotation. The identity hash
    // passed below must equal the one createAllTables stores, or an existing file is treated as a
    // different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // group_id is the primary key, so a second row with the same group_id conflicts.
        // speakBroadcastBeans is kept as one TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `speakGroup` (`group_id` TEXT NOT NULL, `group_name` TEXT, `create_time` TEXT, `speakBroadcastBeans` TEXT, PRIMARY KEY(`group_id`))");
        // Rows are keyed by the TEXT id. step_order, node_id and is_play are NOT NULL integers,
        // and is_play receives the DAO's boolean arguments as 1 or 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emergencyPlan` (`id` TEXT NOT NULL, `broadcast_type` TEXT, `emer_id` TEXT, `step_broadcast_url` TEXT, `step_content` TEXT, `step_order` INTEGER NOT NULL, `step_type` TEXT, `file_id` TEXT, `node_id` INTEGER NOT NULL, `progress_status` TEXT, `is_play` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // equ_type alone is the primary key, so the table holds at most one row per equ_type
        // value. equ_port is a NOT NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deviceBean` (`equ_type` TEXT NOT NULL, `dic_name` TEXT, `equ_hard_ver` TEXT, `equ_id` TEXT, `equ_ip` TEXT, `equ_name` TEXT, `equ_no` TEXT, `equ_port` INTEGER NOT NULL, `equ_soft_ver` TEXT, `scl_id` TEXT, PRIMARY KEY(`equ_type`))");
        // room_master_table keeps the schema identity hash. The row written next repeats the hash
        // given to RoomOpenHelper, so a later open can tell whether the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6792be2afbd2350bf2646204e4bfd556')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped. This runs when a destructive fallback discards
        // old data, after which createAllTables builds them again.
        _db.execSQL("DROP TABLE IF EXISTS `speakGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `emergencyPlan`");
        _db.execSQL("DROP TABLE IF EXISTS `deviceBean`");
        // Registered callbacks hear of the destructive migration only after the drops. The null
        // check covers a database built with no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle for the base class before the invalidation tracker is set up on
        // it, and notifies callbacks last.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration runs. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with the shape read from the
        // file. The first table that differs ends validation with a message naming the table, its
        // entity class, and the expected and found schemas.
        final HashMap<String, TableInfo.Column> _columnsSpeakGroup = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are: name, SQL type, NOT NULL flag, position in the primary key (1
        // for the key column, 0 otherwise), and default value (none).
        _columnsSpeakGroup.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakGroup.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakGroup.put("speakBroadcastBeans", new TableInfo.Column("speakBroadcastBeans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeakGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeakGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeakGroup = new TableInfo("speakGroup", _columnsSpeakGroup, _foreignKeysSpeakGroup, _indicesSpeakGroup);
        // TableInfo.read loads the columns, foreign keys and indices the file actually has, so
        // equality fails on any added, missing or retyped column.
        final TableInfo _existingSpeakGroup = TableInfo.read(_db, "speakGroup");
        if (! _infoSpeakGroup.equals(_existingSpeakGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "speakGroup(cn.com.solbevel.pajx_spp.bean.speak.SpeakGroupBean).\n"
                  + " Expected:\n" + _infoSpeakGroup + "\n"
                  + " Found:\n" + _existingSpeakGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsEmergencyPlan = new HashMap<String, TableInfo.Column>(11);
        _columnsEmergencyPlan.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("broadcast_type", new TableInfo.Column("broadcast_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("emer_id", new TableInfo.Column("emer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("step_broadcast_url", new TableInfo.Column("step_broadcast_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("step_content", new TableInfo.Column("step_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each NOT NULL INTEGER here mirrors the matching CREATE TABLE column. Changing one side
        // without the other fails validation.
        _columnsEmergencyPlan.put("step_order", new TableInfo.Column("step_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("step_type", new TableInfo.Column("step_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("progress_status", new TableInfo.Column("progress_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPlan.put("is_play", new TableInfo.Column("is_play", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmergencyPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmergencyPlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmergencyPlan = new TableInfo("emergencyPlan", _columnsEmergencyPlan, _foreignKeysEmergencyPlan, _indicesEmergencyPlan);
        final TableInfo _existingEmergencyPlan = TableInfo.read(_db, "emergencyPlan");
        if (! _infoEmergencyPlan.equals(_existingEmergencyPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "emergencyPlan(cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean).\n"
                  + " Expected:\n" + _infoEmergencyPlan + "\n"
                  + " Found:\n" + _existingEmergencyPlan);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceBean = new HashMap<String, TableInfo.Column>(10);
        _columnsDeviceBean.put("equ_type", new TableInfo.Column("equ_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("dic_name", new TableInfo.Column("dic_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("equ_hard_ver", new TableInfo.Column("equ_hard_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("equ_id", new TableInfo.Column("equ_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("equ_ip", new TableInfo.Column("equ_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("equ_name", new TableInfo.Column("equ_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("equ_no", new TableInfo.Column("equ_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("equ_port", new TableInfo.Column("equ_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("equ_soft_ver", new TableInfo.Column("equ_soft_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("scl_id", new TableInfo.Column("scl_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceBean = new TableInfo("deviceBean", _columnsDeviceBean, _foreignKeysDeviceBean, _indicesDeviceBean);
        final TableInfo _existingDeviceBean = TableInfo.read(_db, "deviceBean");
        if (! _infoDeviceBean.equals(_existingDeviceBean)) {
          return new RoomOpenHelper.ValidationResult(false, "deviceBean(cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean).\n"
                  + " Expected:\n" + _infoDeviceBean + "\n"
                  + " Found:\n" + _existingDeviceBean);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6792be2afbd2350bf2646204e4bfd556", "b49ba78d83b7fb5d3cf3722ccf203ada");
    // Wraps the delegate callback in a helper configuration that uses the database name from the
    // builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the three named
    // tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "speakGroup","emergencyPlan","deviceBean");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which AppDataBase
    // does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction: either every table is emptied or, if one fails,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `speakGroup`");
      _db.execSQL("DELETE FROM `emergencyPlan`");
      _db.execSQL("DELETE FROM `deviceBean`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally to commit or roll back. The WAL checkpoint then writes the
      // changes into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SpeakGroupDao speakGroupDao() {
    // This is double-checked locking: the fast path skips the lock once the field is set. The
    // second check under the lock stops two threads from each creating a DAO.
    if (_speakGroupDao != null) {
      return _speakGroupDao;
    } else {
      synchronized(this) {
        if(_speakGroupDao == null) {
          _speakGroupDao = new SpeakGroupDao_Impl(this);
        }
        return _speakGroupDao;
      }
    }
  }

  @Override
  public EmergencyPlanDao emergencyPlanDao() {
    // Same once-only creation as speakGroupDao, locked on this database object.
    if (_emergencyPlanDao != null) {
      return _emergencyPlanDao;
    } else {
      synchronized(this) {
        if(_emergencyPlanDao == null) {
          _emergencyPlanDao = new EmergencyPlanDao_Impl(this);
        }
        return _emergencyPlanDao;
      }
    }
  }

  @Override
  public SchoolDeviceDao schoolDeviceDao() {
    // Same pattern as the two getters above.
    if (_schoolDeviceDao != null) {
      return _schoolDeviceDao;
    } else {
      synchronized(this) {
        if(_schoolDeviceDao == null) {
          _schoolDeviceDao = new SchoolDeviceDao_Impl(this);
        }
        return _schoolDeviceDao;
      }
    }
  }
}
