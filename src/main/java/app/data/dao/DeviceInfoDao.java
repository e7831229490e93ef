/*
 * Empty interface implemented by DeviceInfoDaoImpl; it declares no query methods.
 */
package app.data.dao;

public interface DeviceInfoDao
{
}
