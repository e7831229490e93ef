package app.scene.math;

import com.ixvevio.charting3d.interop.TSRVector3;

import java.util.Locale;

import app.watermark.NativeLibraries;

/**
 * Represents a 3D point or vector.
 */
public class Vector3F extends TSRVector3 {

    static {
        // Runs once when the class loads, before any constructor calls into the TSRVector3 base.
        NativeLibraries.loadDefaultLibraries();
    }

    public Vector3F() {
        super(0, 0, 0);
    }

    /**
     * Initializes a new instance of the Vector3F class with the specified coordinates.
     *
     * @param x the x-axis value.
     * @param y the y-axis value.
     * @param z the z-axis value.
     */
    public Vector3F(float x, float y, float z) {
        super(x, y, z);
    }

    /**
     * Both 0f and -0f give 0, so they share a hash even though equals tells them apart.
     */
    public static int floatToBits(float value) {
        return value != 0f ? Float.floatToIntBits(value) : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an exact Vector3F can match; a plain TSRVector3 or a subclass never does.
        if (o == null || Vector3F.class != o.getClass()) return false;
        final TSRVector3 vector3F = (Vector3F) o;
        return Float.compare(vector3F.getX(), getX()) == 0 && Float.compare(vector3F.getY(), getY()) == 0 && Float.compare(vector3F.getZ(), getZ()) == 0;
    }

    /**
     * (0, 0, 0) and (-0, 0, 0) both hash to 0; each step multiplies by 31 and may overflow.
     */
    @Override
    public int hashCode() {
        int hash;
        hash = floatToBits(getX());
        hash = hash * 31 + floatToBits(getY());
        hash = hash * 31 + floatToBits(getZ());
        return hash;
    }

    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format(Locale.getDefault(), "%f %f %f", getX(), getY(), getZ());
    }

}
