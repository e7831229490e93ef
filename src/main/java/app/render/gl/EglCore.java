/*
 * Holds the EGL display, config and context along with the specs and GL version fixed at
 * construction. release destroys the context before terminating the display, then clears all three
 * handles; finalize calls release as a fallback.
 */
package app.render.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import java.util.Objects;

/**
 * Core EGL state (display, context, config).
 * <p>
 * This class is not thread-safe.
 */
public class EglCore {
	public EGLDisplay display = null;
	public EGLConfig config = null;
	public EGLContext context = null;

	public final SurfaceSpec surfaceSpec;

	public final EglConfigAttribs configSpec;
	public final ContextSpec contextSpec;


	public final GlVersion apiVersion;


	public void release() {
		if (context != null) {
			// A live context with a null contextSpec makes release throw before anything is
			// destroyed.
			Objects.requireNonNull(contextSpec);
			EGL14.eglDestroyContext(display, context);
			context = null;
		}
		if (display != null) {
			EGL14.eglTerminate(display);
			display = null;
		}
		config = null;
	}

	public EglCore(EglConfigAttribs configSpec, ContextSpec contextSpec, SurfaceSpec surfaceSpec, GlVersion v) {
		this.configSpec = configSpec;
		this.contextSpec = contextSpec;
		this.surfaceSpec = surfaceSpec;
		apiVersion = v;


	}

	@Override
	public void finalize() throws Throwable {
		try {
			// A null display also passes this test; release tolerates that because each step
			// checks for null.
			if (display != EGL14.EGL_NO_DISPLAY) {
				// Release EGL state that was not released explicitly
				release();
			}
		} finally {
			super.finalize();
		}
	}

}
