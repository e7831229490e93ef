/*
 * Owns one EglCore built for OpenGL ES 2.0 with default specs; windowSurface starts unset.
 */
package app.render.gl;

public final class SurfaceManager {
	public WindowSurface windowSurface;
	public final EglCore eglCore;

	public SurfaceManager () {
		eglCore = new EglCore(new Rgba8888Config(), new ContextSpec(), new SurfaceSpec(), GlVersion.OpenGLES20);
	}

}
