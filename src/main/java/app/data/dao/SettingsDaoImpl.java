package app.data.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.RoomDatabase;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDaoImpl implements SettingsDao {
  public SettingsDaoImpl(RoomDatabase database) {
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
