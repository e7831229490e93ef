package app.scene.api;

import com.ixvevio.charting3d.interop.SCRTSceneWorld;
import com.ixvevio.charting3d.interop.TSRVector4;

import app.core.lifecycle.DisposableBase;
import app.watermark.NativeLibraries;
import app.scene.cache.IntegerValuesHolder;
import app.scene.math.Vector3F;

/**
 * Holds a native scene world together with its position, rotation, default size and cached values.
 */
public final class SceneContext extends DisposableBase implements SceneSubscription {
    public final Vector3F position = new Vector3F();
    /**
     * Starts as a default TSRVector4 that this class never changes.
     */
    public final TSRVector4 rotation = new TSRVector4();

    /**
     * Set to true once the native world has been deleted.
     */
    public volatile boolean initialized = false;

    /**
     * Native object representing the scene world
     */
    public final SCRTSceneWorld world = new SCRTSceneWorld();

    /**
     * Default size is 300 × 200 × 300.
     */
    public final Vector3F defaultSize = new Vector3F(300, 200, 300);

    public final IntegerValuesHolder cachedValues = new IntegerValuesHolder();

    static {
        // Static initialization runs before the instance field initializers that create the native
        // world.
        NativeLibraries.loadDefaultLibraries();
    }

    public SceneContext() {
    }

    @Override
    public void dispose() {
        // deletes the native world only once
        synchronized (SceneContext.class) {
            // A second dispose returns here, so the native world is deleted only once.
            if (this.initialized) return;
            this.world.delete();
            this.initialized = true;
        }
    }
}
