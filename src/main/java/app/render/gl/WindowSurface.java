package app.render.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import java.util.Objects;

import app.util.Preconditions;

/**
 * EGL window surface bound to a native window.
 */
public final class WindowSurface {
	public EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
	public final EglCore mEglCore;


	/**
	 * Associates an EGL surface with the native window surface.
	 */
	public WindowSurface(final EglCore eglCore, final SurfaceTexture surface) {
		mEglCore = eglCore;
		createWindowSurface(surface);
	}

	// Creates the EGL window surface for the given native window
	public final void createWindowSurface(final Object surface) {
		// A WindowSurface holds at most one EGL surface, so calling this again after a successful
		// create throws.
		if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
			throw new IllegalStateException("surface already created");
		}
		final EglCore eglCore = mEglCore;
		final SurfaceSpec surfaceSpec = eglCore.surfaceSpec;
		final EGLDisplay display = eglCore.display;
		final EGLConfig config = eglCore.config;
		Objects.requireNonNull(surfaceSpec);
		// The attribute list holds only the EGL_NONE terminator, so the surface is created with
		// default attributes.
		final EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
		Preconditions.checkGlError("eglCreateWindowSurface");
		if (eglSurface == null) {
			throw new RuntimeException("surface was null");
		}
		// This is assigned before the EGL_NO_SURFACE check, so after a failed create the field
		// still reads EGL_NO_SURFACE and a retry is allowed.
		mEGLSurface = eglSurface;
		if (eglSurface == EGL14.EGL_NO_SURFACE) {
			throw new RuntimeException("eglCreateWindowSurface");
		}
	}

}
