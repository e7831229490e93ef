/*
 * Empty interface implemented by MaintenanceDaoImpl, whose constructor stores no fields.
 */
package app.data.dao;

public interface MaintenanceDao
{
}
