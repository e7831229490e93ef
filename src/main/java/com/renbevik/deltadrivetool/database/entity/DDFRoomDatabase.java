package com.renbevik.deltadrivetool.database.entity;

import androidx.room.RoomDatabase;

import app.data.dao.DashboardDao;
import app.data.dao.DeviceInfoDao;
import app.data.dao.ErrorDao;
import app.data.dao.GroupDao;
import app.data.dao.MaintenanceDao;
import app.data.dao.MappingDao;
import app.data.dao.ParamDao;
import app.data.dao.SettingsDao;
import app.data.dao.TrendDao;
import app.data.dao.WarningDao;

/**
 * The DDF database "ddf_db". Room.databaseBuilder loads DDFRoomDatabase_Impl, which creates the
 * tables and hands out the app.data.dao *DaoImpl classes.
 */
public abstract class DDFRoomDatabase extends RoomDatabase {
    /** Shared instance, built by its callers with double-checked locking on this class. */
    public static volatile DDFRoomDatabase instance;

    public abstract GroupDao getGenreDao();

    public abstract ParamDao getHistoryDao();

    public abstract ErrorDao getArtistDao();

    public abstract WarningDao getSessionDao();

    public abstract TrendDao getProfileDao();

    public abstract DashboardDao getAlbumDao();

    public abstract DeviceInfoDao getPlaylistDao();

    public abstract MaintenanceDao getDeviceDao();

    public abstract MappingDao getRecordDao();

    public abstract SettingsDao getDdfDao();

    /** Empties every table (before a new DDF is imported); not on the main thread. */
    public void deleteTables() {
        clearAllTables();
    }
}
