package app.scene.cache;

import com.ixvevio.core.model.IntegerValues;

import app.core.lifecycle.Clearable;

/**
 * A holder class for a {@link IntegerValues}
 */
public class IntegerValuesHolder implements Clearable {
    /**
     * Direct use of this field does not take the holder's lock.
     */
    public final IntegerValues values = new IntegerValues();

    @Override
    public synchronized void clear() {
        values.clear();
    }
}
