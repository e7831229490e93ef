/*
 * Empty interface implemented by ParamDaoImpl; it declares no query methods.
 */
package app.data.dao;

public interface ParamDao
{
}
