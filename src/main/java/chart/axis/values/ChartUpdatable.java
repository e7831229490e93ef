/*
 * Updatable subtype that adds no members, implemented by the value axes.
 */
package chart.axis.values;

import chart.axis.Updatable;

public interface ChartUpdatable extends Updatable
{

}
