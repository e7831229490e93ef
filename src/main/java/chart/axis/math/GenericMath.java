/*
 * Registry of shared NumericOps instances keyed by boxed value class. The static block fills
 * mathByClass with one instance each for Double, Float, Integer, Long, Short, Byte and Date.
 * forClass returns the entry for an exact class match, unchecked-cast to the caller's type.
 */
package chart.axis.math;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class GenericMath {
    @SuppressWarnings("unchecked")
    public static <T> NumericOps<T> forClass(Class<T> clazz) {
        // Lookup is by exact Class, so a subclass of Date is not found. A missing entry throws
        // NoSuchElementException naming the class's simple name.
        final NumericOps math = mathByClass.get(clazz);
        if (math == null)
            throw new NoSuchElementException(String.format("GenericClass doesn't support Class<%s>", clazz.getSimpleName()));

        return (NumericOps<T>) math;
    }

    public static final NumericOps<Double> doubleMath = new DoubleMath();
    public static final NumericOps<Float> floatMath = new FloatMath();
    public static final NumericOps<Integer> integerMath = new IntegerMath();
    public static final NumericOps<Long> longMath = new LongMath();
    public static final NumericOps<Short> shortMath = new ShortMath();
    public static final NumericOps<Byte> byteMath = new ByteMath();
    public static final NumericOps<Date> dateMath = new DateMath();
    public static Map<Class<?>, NumericOps> mathByClass;
    static {
        // The static fields above are initialised before this block because static initialisers
        // run in textual order, so none of the registered values is null.
        mathByClass = new HashMap<>();
        mathByClass.put(Double.class, doubleMath);
        mathByClass.put(Float.class, floatMath);
        mathByClass.put(Integer.class, integerMath);
        mathByClass.put(Long.class, longMath);
        mathByClass.put(Short.class, shortMath);
        mathByClass.put(Byte.class, byteMath);
        mathByClass.put(Date.class, dateMath);
    }

}
