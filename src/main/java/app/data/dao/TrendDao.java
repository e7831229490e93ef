/*
 * Empty interface implemented by TrendDaoImpl, whose database field TrendQuery reads.
 */
package app.data.dao;

public interface TrendDao
{

}
