package app.display;

import app.chart.axis.Axis;
import app.core.functional.Predicate;

/**
 * Holds two shared axis predicates, one that accepts default axes and one that accepts visible
 * axes. Each casts its argument to Axis, so any other type throws ClassCastException.
 */
public final class SeriesFilters {
	public static final Predicate<Axis> defaultAxisPredicate = new Predicate() {
		@Override
		public boolean test(Object obj) {
			return ((Axis) obj).isDefault();
		}
	};
	public static final Predicate<Axis> visiblePredicate = new Predicate() {
		@Override
		public boolean test(Object obj) {
			return ((Axis) obj).isVisible();
		}
	};
}
