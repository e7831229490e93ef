/*
 * Empty interface implemented by MappingDaoImpl, whose constructor stores no fields.
 */
package app.data.dao;

public interface MappingDao
{
}
