/*
 * Empty interface implemented by ErrorDaoImpl; it declares no query methods.
 */
package app.data.dao;

public interface ErrorDao
{
}
