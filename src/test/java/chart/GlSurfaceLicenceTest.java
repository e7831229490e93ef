package chart;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.render.gl.GLTextureView;

/** The GL surface keeps the licence check: the refusing licence core leaves its renderer uncalled. */
@RunWith(RobolectricTestRunner.class)
public class GlSurfaceLicenceTest {
    @Test
    public void glSurfaceIsUnlicensedWithTheRefusingCore() {
        GLTextureView view = new GLTextureView(RuntimeEnvironment.getApplication());
        assertFalse(view.licensed);
    }
}
