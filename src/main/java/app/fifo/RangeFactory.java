/*
 * Maps boxed value classes to suppliers of matching Range implementations and builds ranges
 * through that map. createRange matches the exact Class, so subclasses and unregistered types
 * yield null. copyRange delegates to the range's own copy, logging any exception and returning
 * null instead.
 */
package app.fifo;

import android.util.Log;

import app.core.functional.Supplier;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RangeFactory {

    public static final Supplier<Range> doubleFactory = new Supplier<Range>() {
        @Override
        public Range get() {
            return new DoubleRange();
        }
    };

    public static final Supplier<Range> floatFactory = new Supplier<Range>() {
        @Override
        public Range get() {
            return new FloatRange();
        }
    };

    public static final Supplier<Range> intFactory = new Supplier<Range>() {
        @Override
        public Range get() {
            return new IntRangeScaled();
        }
    };

    public static final Supplier<Range> shortFactory = new Supplier<Range>() {
        @Override
        public Range get() {
            return new ShortRange();
        }
    };

    public static final Supplier<Range> longFactory = new Supplier<Range>() {
        @Override
        public Range get() {
            return new LongRange();
        }
    };

    public static final Supplier<Range> dateFactory = new Supplier<Range>() {
        @Override
        public Range get() {
            return new DateRange();
        }
    };

    /**
     * Filled once by the static block below; keys are matched by exact Class.
     */
    public static final Map<Class<? extends Comparable>, Supplier<Range>> factories = new HashMap<Class<? extends Comparable>, Supplier<Range>>();

    static {
        factories.put(Double.class, doubleFactory);
        factories.put(Float.class, floatFactory);
        factories.put(Integer.class, intFactory);
        factories.put(Short.class, shortFactory);
        factories.put(Long.class, longFactory);
        factories.put(Date.class, dateFactory);
    }

    /**
     * The raw Range from the supplier is returned as Range<T> without a check.
     */
    public static <T extends Comparable<T>> Range<T> createRange(Class<T> clazz) {
        Supplier<Range> supplier = factories.get(clazz);
        if (supplier != null) {
            return supplier.get();
        }
        return null;
    }
    /**
     * A null argument also yields null, because the NullPointerException is caught and logged.
     */
    public static <T extends Comparable<T>> Range<T> copyRange(Range<T> rng)  {
        Range<T> result=null;
        try {
            result = rng.copy();
        } catch (Exception e) { Log.e("Exception", null, e); }
        return result;
    }

}
