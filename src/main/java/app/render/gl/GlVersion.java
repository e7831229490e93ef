package app.render.gl;

/**
 * OpenGL ES version the EGL context is created for.
 */
public enum GlVersion {
    OpenGLES20(2);

    /**
     * Value of EGL_CONTEXT_CLIENT_VERSION for the context.
     */
    public final int clientVersion;

    GlVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }
}
