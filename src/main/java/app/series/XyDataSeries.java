/*
 * Series of paired X and Y values held in two parallel buffers, with flags that record whether the
 * X values are sorted and fixed-size. appendPoint adds a pair under the write lock, notifies
 * observers and refreshes the flags, rejecting unsorted data unless it is allowed. getYValuesAt
 * and updateIndexRange turn an axis mapping into an index window through computeIndexRange. That
 * method uses binary search in findIndexRange for sorted data and then clamps the window.
 * getYValuesAt then collects the Y values inside the window.
 */
package app.series;

import chart.axis.mapping.AxisMapper;
import app.core.functional.Supplier;
import app.fifo.FifoBufferFactory;
import app.fifo.IntRange;
import app.fifo.ListFlags;
import app.fifo.ParcelableList;
import app.fifo.Range;
import app.fifo.RangeFactory;
import app.fifo.SearchableList;
import app.flags.EnabledFlagState;
import app.flags.FlagState;
import chart.axis2.RoundingMode;
import app.util.Preconditions;

/**
 * Data series with an X-Values list and a Y-Values list.
 */
public class XyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends AbstractDataSeries<TX, TY>
        implements
        IndexedDataSeries<TX, TY>,
        ValuesDataSeries<TX, TY> {

    /**
     * active backs isSorted and ready backs isFixedSize; appendPoint and reset set them.
     */
    public final FlagState flags = new EnabledFlagState<>();

    public SearchableList<TX> xValues;

    public ParcelableList<TY> yValues;

    public XyDataSeries(final Class<TX> xType, final Class<TY> yType) {
        super(xType, yType);
        final int bufferSize = 128;
        this.xValues = FifoBufferFactory.createSearchableBuffer(xType, bufferSize);
        this.yValues = FifoBufferFactory.createBuffer(yType, bufferSize);
    }

    @Override
    public SearchableList<TX> getXValues() {
        return xValues;
    }

    @Override
    public ParcelableList<TY> getYValues() {
        return yValues;
    }

    @Override
    public final boolean isFixedSize() {
        return flags.ready;
    }

    @Override
    public final boolean isSorted() {
        return flags.active;
    }

    @Override
    public void fillData(Range<TX> range) {
        // For sorted data the range is the first and last X value, found without a scan. For an
        // empty list, min gets the converter's max value and max gets its min value, which gives
        // an inverted range. Unsorted data is passed element by element through forEachElement.
        if (flags.active) {
            TX min, max;
            if (!xValues.isEmpty()) {
                min = xValues.get(0);
                max = xValues.get(xValues.size() - 1);
            } else {
                min = xConverter.maxValue();
                max = xConverter.minValue();
            }
            range.setBounds(min, max);
        } else
            xValues.forEachElement(range);
    }

    @Override
    public SeriesType getSeriesType() {
        return SeriesType.Xy;
    }

    public void appendPoint(TX x, TY y) {
        updateGuard.lockWrite();
        try {
            // X and Y are appended together, so both lists keep the same length.
            xValues.add(x);
            yValues.add(y);
            // Observers are notified before the flags are refreshed and before the sort check. For
            // rejected unsorted data the point therefore stays added and observers have already
            // run before the exception is thrown; finally still releases the write lock.
            notifyObservers(1);

            // refresh the sorted / fixed-size flags from the X values
            final ListFlags values = xValues;
            final boolean acceptsUnsorted = this.acceptsUnsorted;
            final boolean sorted;
            if (values instanceof SearchableList) {
                flags.ready = values.isFixedSize();
                sorted = values.isSorted();
            } else {
                sorted = false;
                flags.ready = false;
            }
            // When the X list reports itself unsorted, active becomes false, and the append throws
            // unless setAcceptsUnsorted(true) was called.
            flags.active = sorted;
            if (!sorted && !acceptsUnsorted) {
                throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. Unsorted data can have severe performance implications in IxveVio.\r\nFor maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
            }
        } finally {
            updateGuard.unlockWrite();
        }
    }

    @Override
    public final Range<TY> getYValuesAt(AxisMapper xCoordCalc, final boolean includeNaN) {
        Preconditions.checkNotNull(xCoordCalc, "xCoordCalc");

        Range<TY> buffer;
        final IntRange indexRange = new IntRange();
        // The window comes from the mapping's min, max and reversed flag; an empty series yields
        // (0, -1).
        computeIndexRange(indexRange, xCoordCalc.getMin(), xCoordCalc.getMax(), xCoordCalc.isReversed());

        if (indexRange.isDefined()) {
            // startIdx is clamped at 0, and lastIdx is an exclusive end capped at the point count.
            // Example: window 2..5 over 4 points reads indices 2 and 3 (startIdx 2, lastIdx 4).
            int startIdx = Math.max(indexRange.min, 0);
            int lastIdx = Math.min(indexRange.max + 1, getCount());

            // A new range is created on each call, unlike the shared yBuffer.
            buffer = RangeFactory.createRange(yType);
            updateGuard.lockRead();
            try {
                // includeNaN selects forEachInRange; otherwise forEachRangeModify is used.
                if (includeNaN)
                    yValues.forEachInRange(startIdx, lastIdx, buffer);
                else
                    yValues.forEachRangeModify(startIdx, lastIdx, buffer);
            } finally {
                updateGuard.unlockRead();
            }
        } else {
            // no data in range: bounds come from the Y converter
            final TY min = yConverter.minValue();
            final TY max = yConverter.maxValue();
            final Supplier<Range> supplier = RangeFactory.factories.get(yType);
            // When no range factory is registered for yType, the method returns null.
            if (supplier != null) {
                buffer = supplier.get();
                buffer.setBounds(min, max);
            } else {
                buffer = null;
            }
        }
        return buffer;
    }

    @Override
    final public void updateIndexRange(IntRange indexRange, AxisMapper xCoordCalc) {
        // Computes the same window as getYValuesAt and writes it into the caller's range.
        computeIndexRange(indexRange, xCoordCalc.getMin(), xCoordCalc.getMax(), xCoordCalc.isReversed());
    }

    /**
     * Find the data point range which is about to be displayed on the current viewport
     *
     * @param indexRange   indexRange
     * @param left         viewportRange left
     * @param right        viewportRange right
     * @param reverseRange whether the bounds are used as indices directly
     */
    public void computeIndexRange(IntRange indexRange, double left, double right, boolean reverseRange) {
        // An empty X list gives (0, -1), a range whose max is below its min.
        if (!xValues.isEmpty()) {
            if (reverseRange) {
                // In reversed mode left and right are taken as indices: left is floored, right is
                // ceiled, and both are held within 0..size-1. Example: left 2.3 and right 7.6 with
                // 5 points give 2..4.
                indexRange.pan(Math.max(Math.floor(left), 0), Math.min(Math.ceil(right), xValues.size() - 1));
            } else {
                findIndexRange(indexRange, left, right, RoundingMode.RoundDown, RoundingMode.RoundUp);
            }

            clampIndexRange(indexRange);
        } else {
            indexRange.setBounds(0, -1);
        }
    }

    public final void clampIndexRange(IntRange indexRange) {
        if (indexRange.isDefined()) {
            indexRange.setMax(Math.max(indexRange.min, 0));
            indexRange.setMin(Math.min(indexRange.max, xValues.size() - 1));
        }

        if (indexRange.min.compareTo(indexRange.max) > 0) {
            indexRange.setMax(0);
        }
    }

    /**
     * Find the exact index from xValue, for sorted datasets
     *
     * @param indexRange   index range
     * @param xMin         xMin
     * @param xMax         xMax
     * @param minRoundMode rounding mode min
     * @param maxRoundMode rounding mode max
     */
    public final void findIndexRange(IntRange indexRange, double xMin, double xMax,
                                     final RoundingMode minRoundMode,
                                     final RoundingMode maxRoundMode) {
        // (-1, -1) remains when sorted data does not overlap [xMin, xMax]. Expects a non-empty
        // list; computeIndexRange only calls it in that case.
        indexRange.setBounds(-1, -1);
        int length = xValues.size();
        // Sorted data uses binary search; unsorted data takes the whole list, 0..length-1.
        if (flags.active) {
            // integral X types only hold whole values
            if (xType == Byte.class || xType == Short.class || xType == Integer.class || xType == Long.class) {
                // Example: for Integer X, 2.4..7.1 becomes 2..8 before conversion.
                xMin = Math.floor(xMin);
                xMax = Math.ceil(xMax);
            }

            TX minToFind = xConverter.fromDouble(xMin);
            TX maxToFind = xConverter.fromDouble(xMax);

            updateGuard.lockRead();
            try {
                TX xMinValue = xValues.get(0);
                TX xMaxValue = xValues.get(length - 1);

                // The search runs only when the data overlaps the window: the last X must reach
                // minToFind and the first X must not pass maxToFind. Example: X values 10, 20, 30
                // with window 40..50 fail the first test and keep (-1, -1).
                if (xMaxValue.compareTo(minToFind) >= 0
                        && xMinValue.compareTo(maxToFind) <= 0) {
                    int minIdx = xValues.searchIndex(minToFind, minRoundMode);
                    int maxIdx = xValues.searchIndex(maxToFind, maxRoundMode);

                    indexRange.pan(minIdx, maxIdx);
                }
            } finally {
                updateGuard.unlockRead();
            }
        } else {
            //unsorted value will not use binary search
            indexRange.pan(0, length - 1);
        }
    }

    @Override
    public boolean hasData() {
        // Both lists must be non-empty, while getCount alone reads only the X list.
        return getCount() > 0 && yValues.size() > 0;
    }

    @Override
    public int getCount() {
        // The count is the size of the X list; appendPoint grows both lists together.
        return xValues.size();
    }
}
