/*
 * Empty interface implemented by DashboardDaoImpl; it declares no query methods.
 */
package app.data.dao;

public interface DashboardDao
{
}
