/*
 * Empty interface implemented by SettingsDaoImpl, whose constructor stores no fields.
 */
package app.data.dao;

public interface SettingsDao
{
}
