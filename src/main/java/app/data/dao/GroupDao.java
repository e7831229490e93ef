/*
 * Empty interface implemented by GroupDaoImpl; it declares no query methods.
 */
package app.data.dao;

public interface GroupDao
{
}
