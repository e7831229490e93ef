/*
 * Backs the abstract DDFRoomDatabase with a fixed schema of seven tables and one DAO object per
 * abstract getter. createOpenHelper wraps the configuration's SQLite helper factory in a
 * RoomOpenHelper at schema version 1. Its delegate runs CREATE_TABLES when the file is first
 * created, drops the TABLES names for a rebuild, and on open stores the connection and starts
 * invalidation tracking. clearAllTables empties each TABLES entry inside one transaction.
 */
package com.renbevik.deltadrivetool.database.entity;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.data.dao.DashboardDao;
import app.data.dao.DashboardDaoImpl;
import app.data.dao.DeviceInfoDao;
import app.data.dao.DeviceInfoDaoImpl;
import app.data.dao.ErrorDao;
import app.data.dao.ErrorDaoImpl;
import app.data.dao.GroupDao;
import app.data.dao.GroupDaoImpl;
import app.data.dao.MaintenanceDao;
import app.data.dao.MaintenanceDaoImpl;
import app.data.dao.MappingDao;
import app.data.dao.MappingDaoImpl;
import app.data.dao.ParamDao;
import app.data.dao.ParamDaoImpl;
import app.data.dao.SettingsDao;
import app.data.dao.SettingsDaoImpl;
import app.data.dao.TrendDao;
import app.data.dao.TrendDaoImpl;
import app.data.dao.WarningDao;
import app.data.dao.WarningDaoImpl;

/**
 * Written by hand in the form Room's generated *_Impl takes: Room.databaseBuilder loads it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DDFRoomDatabase_Impl extends DDFRoomDatabase {
  // The names the invalidation tracker watches and that the drop and delete loops walk; a table
  // created in CREATE_TABLES but missing here is neither dropped by dropAllTables nor emptied by
  // clearAllTables.
  private static final String[] TABLES = {"group_table", "param_table", "error_table",
      "warning_table", "trend_table", "dashboard_table", "deviceInfo_table"};

  // createAllTables runs these in array order; IF NOT EXISTS keeps a repeated run from failing on
  // tables that already exist.
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `group_table` (`groupId` INTEGER NOT NULL, `groupShowId` TEXT, `groupName` TEXT, `paramRange` TEXT, PRIMARY KEY(`groupId`))",
      "CREATE TABLE IF NOT EXISTS `param_table` (`paramId` INTEGER NOT NULL, `paramShowId` TEXT, `Name` TEXT, `Type` TEXT, `Size` TEXT, `Field` TEXT, `UnitName` TEXT, `ParamAttr` TEXT, `CmdAttr` TEXT, `FieldAttr` TEXT, `Min` REAL NOT NULL, `Max` REAL NOT NULL, `Default` REAL NOT NULL, `Address` TEXT, `AddressValue` REAL NOT NULL, `SubParamList` TEXT, PRIMARY KEY(`paramId`))",
      "CREATE TABLE IF NOT EXISTS `error_table` (`errorId` TEXT NOT NULL, `errorCode` TEXT, `errorCodeNum` INTEGER NOT NULL, `errorName` TEXT, `errorContent` TEXT, `errorDetailName` TEXT, `errorSolution` TEXT, `alarmContentName` TEXT, `alarmReasonName` TEXT, PRIMARY KEY(`errorId`))",
      "CREATE TABLE IF NOT EXISTS `warning_table` (`warningId` TEXT NOT NULL, `warningCode` TEXT, `warningCodeNum` INTEGER NOT NULL, `warningName` TEXT, `warningDetailName` TEXT, `warningSolution` TEXT, PRIMARY KEY(`warningId`))",
      "CREATE TABLE IF NOT EXISTS `trend_table` (`itemID` TEXT NOT NULL, `name` TEXT, `address` TEXT, `scale` INTEGER NOT NULL, `unit` TEXT, PRIMARY KEY(`itemID`))",
      "CREATE TABLE IF NOT EXISTS `dashboard_table` (`itemID` TEXT NOT NULL, `name` TEXT, `address` TEXT, `scale` INTEGER NOT NULL, `unit` TEXT, `setValue` TEXT, PRIMARY KEY(`itemID`))",
      "CREATE TABLE IF NOT EXISTS `deviceInfo_table` (`itemID` TEXT NOT NULL, `name` TEXT, `address` TEXT, `scale` INTEGER NOT NULL, `unit` TEXT, `setValue` TEXT, PRIMARY KEY(`itemID`))"};

  // Each DAO is built once per database object and given this database, so every call to its
  // getter returns this same instance.
  private final GroupDaoImpl groupDao = new GroupDaoImpl(this);
  private final ParamDaoImpl paramDao = new ParamDaoImpl(this);
  private final ErrorDaoImpl errorDao = new ErrorDaoImpl(this);
  private final WarningDaoImpl warningDao = new WarningDaoImpl(this);
  private final TrendDaoImpl trendDao = new TrendDaoImpl(this);
  private final DashboardDaoImpl dashboardDao = new DashboardDaoImpl(this);
  private final DeviceInfoDaoImpl deviceInfoDao = new DeviceInfoDaoImpl(this);
  private final MaintenanceDaoImpl maintenanceDao = new MaintenanceDaoImpl(this);
  private final MappingDaoImpl mappingDao = new MappingDaoImpl(this);
  private final SettingsDaoImpl settingsDao = new SettingsDaoImpl(this);

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper compares version 1 with the version stored in the file to choose between
    // creating and upgrading. It also keeps the identity string in Room's own master table and
    // checks it on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
          db.execSQL(sql);
        }
      }

      // RoomOpenHelper calls this when it rebuilds the schema. Only the constant TABLES names are
      // put between the backticks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      // Nothing to seed: createAllTables has already built every table before this runs.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is kept in RoomDatabase before the tracker is set up on it, so the
        // tracker watches the database that was just opened.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Validation always passes with no column check, so an existing file whose tables differ
        // from CREATE_TABLES still opens.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ddf_db_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no shadow tables or views are mapped; only the TABLES names are
    // tracked.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, which is the rule DDFRoomDatabase.deleteTables states
    // for its callers.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction. If one throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back, so every table keeps its rows.
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  // Like every getter below, this returns the field built at construction and never creates a new
  // DAO.
  @Override
  public GroupDao getGenreDao() {
    return groupDao;
  }

  @Override
  public ParamDao getHistoryDao() {
    return paramDao;
  }

  @Override
  public ErrorDao getArtistDao() {
    return errorDao;
  }

  @Override
  public WarningDao getSessionDao() {
    return warningDao;
  }

  @Override
  public TrendDao getProfileDao() {
    return trendDao;
  }

  @Override
  public DashboardDao getAlbumDao() {
    return dashboardDao;
  }

  @Override
  public DeviceInfoDao getPlaylistDao() {
    return deviceInfoDao;
  }

  @Override
  public MaintenanceDao getDeviceDao() {
    return maintenanceDao;
  }

  @Override
  public MappingDao getRecordDao() {
    return mappingDao;
  }

  @Override
  public SettingsDao getDdfDao() {
    return settingsDao;
  }
}
