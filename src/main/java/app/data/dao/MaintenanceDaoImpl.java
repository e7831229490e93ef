package app.data.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.RoomDatabase;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MaintenanceDaoImpl implements MaintenanceDao {
  public MaintenanceDaoImpl(RoomDatabase database) {
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
