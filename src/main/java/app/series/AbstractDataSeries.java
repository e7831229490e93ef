/*
 * Shared base of data series. It holds the X and Y types, their numeric converters and two
 * reusable range buffers, manages an observer list guarded by a lock, and exposes a read-write
 * update guard. refreshXData and refreshYData fill the buffers under the read lock; X is delegated
 * to the subclass's fillData and Y is read from the XyDataSeries values. reset clears both value
 * lists under the write lock, notifies observers with code 2 and sets the series flags.
 */
package app.series;

import java.util.ArrayList;
import java.util.List;

import app.display.RwLock;
import app.display.RwLockOps;
import app.fifo.Range;
import app.fifo.RangeFactory;
import app.flags.FlagState;
import app.util.Preconditions;
import chart.axis.math.GenericMath;
import chart.axis.math.NumericOps;

/**
 * DataSeries observed by stores, controllers and render layers.
 */
public abstract class AbstractDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        implements
        DataSeries<TX, TY>, ObservableSeries {

    public final Class<TX> xType;
    public final Class<TY> yType;

    public final NumericOps<TX> xConverter;
    public final NumericOps<TY> yConverter;

    /**
     * Created once and refilled on each refresh, so callers get the same object every time.
     */
    public final Range<TX> xBuffer;
    public final Range<TY> yBuffer;

    public AbstractDataSeries(final Class<TX> xType, final Class<TY> yType) {
        this.xType = xType;
        this.yType = yType;

        this.xConverter = GenericMath.forClass(xType);
        this.yConverter = GenericMath.forClass(yType);

        this.xBuffer = RangeFactory.createRange(xType);
        this.yBuffer = RangeFactory.createRange(yType);
    }

    /**
     * Guarded by lock; addObserver does not add the same observer twice.
     */
    public final List<SeriesObserver> observers = new ArrayList<>();
    public final Object lock = new Object();

    @Override
    public final void addObserver(SeriesObserver callback) {
        Preconditions.checkNotNull(callback, "observer");
        synchronized (lock) {
            if (!observers.contains(callback)) {
                observers.add(callback);
            }
        }
    }

    @Override
    public final void removeObserver(SeriesObserver callback) {
        synchronized (lock) {
            observers.remove(callback);
        }
    }

    /**
     * Callbacks run while lock is held. The list is copied once, so observers added during a pass
     * are not called in it. Codes are 1 after an append and 2 after a reset.
     */
    public final void notifyObservers(int code) {
        // Java monitors are reentrant, so a callback on this thread may add or remove observers.
        // That changes the list but not the snapshot being walked.
        synchronized (lock) {
            final List<SeriesObserver> snapshot = new ArrayList<>(observers);
            final int len = snapshot.size();
            if (len > 0) {
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0; i < len; i++) {
                    snapshot.get(i).onObservableChanged(this, code);
                }
            }
        }
    }

    @Override
    public final Class<TX> getXType() {
        return xType;
    }

    @Override
    public final Class<TY> getYType() {
        return yType;
    }

    @Override
    public final String getSeriesName() {
        return null;
    }

    @Override
    public final NumericOps<TX> getXConverter() {
        return xConverter;
    }

    @Override
    public final NumericOps<TY> getYConverter() {
        return yConverter;
    }

    public boolean acceptsUnsorted = false;

    @Override
    public final void setAcceptsUnsorted(boolean acceptsUnsorted) {
        this.acceptsUnsorted = acceptsUnsorted;
    }

    public final RwLockOps updateGuard = new RwLock();

    @Override
    public final RwLockOps getUpdateGuard() {
        return updateGuard;
    }

    @Override
    public final Range<TX> refreshXData() {
        updateGuard.lockRead();
        try {
            fillData(xBuffer);
        } finally {
            updateGuard.unlockRead();
        }
        // Every call returns the same xBuffer, which the next refresh overwrites.
        return xBuffer;
    }

    @Override
    public final Range<TY> refreshYData() {
        // Only works when this object is an XyDataSeries; otherwise the cast throws
        // ClassCastException.
        updateGuard.lockRead();
        try {
            // the values are held by the XyDataSeries subclass
            ((XyDataSeries<TX, TY>) this).yValues.forEachElement(yBuffer);
        } finally {
            updateGuard.unlockRead();
        }
        return yBuffer;
    }

    /**
     * should be synced
     *
     * @param range range to fill
     */
    public abstract void fillData(Range<TX> range);

    public final void reset() {
        // Has the same cast requirement as refreshYData.
        final XyDataSeries<TX, TY> series = (XyDataSeries<TX, TY>) this;
        series.updateGuard.lockWrite();
        try {
            series.xValues.clear();
            series.yValues.clear();
            // Observers run while the write lock is held and before the flags change, so they
            // still see the old flag values.
            series.notifyObservers(2);

            final FlagState flags = series.flags;
            // After a reset the empty series counts as sorted and fixed-size, because in
            // XyDataSeries active backs isSorted and ready backs isFixedSize.
            flags.active = true;
            flags.ready = true;
        } finally {
            series.updateGuard.unlockWrite();
        }
    }
}
