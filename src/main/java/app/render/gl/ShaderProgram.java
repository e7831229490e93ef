/*
 * Holds the two shader sources until link() compiles, attaches and links them while a GL context
 * is current. link() then caches the five uniform locations, and b() binds the program for
 * drawing. A failed compile or link throws with the driver's info log.
 */
package app.render.gl;

import android.opengl.GLES20;

/**
 * A linked vertex + fragment shader pair. Uniform locations are looked up by link(); a location
 * is -1 when the program has no active uniform of that name.
 */
public class ShaderProgram {
    public final String vertexSource, fragmentSource;
    public int program;
    /** vColor */
    public int e = -1;
    /** uMVPMatrix */
    public int g = -1;
    /** u_Texture */
    public int h = -1;
    /** u_BrushTexture */
    public int m = -1;
    /** u_DashTexture */
    public int n = -1;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    public void link() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On link failure, program is reset to 0 so the field holds no deleted name, and the
        // uniform fields keep their previous values (initially -1).
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            program = 0;
            throw new RuntimeException("Could not link program: " + log);
        }
        // A name the linked program lacks, or has optimised away, yields -1. GL ignores glUniform
        // calls made with -1, so shaders without, for example, a dash texture need no special
        // case.
        e = GLES20.glGetUniformLocation(program, "vColor");
        g = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        h = GLES20.glGetUniformLocation(program, "u_Texture");
        m = GLES20.glGetUniformLocation(program, "u_BrushTexture");
        n = GLES20.glGetUniformLocation(program, "u_DashTexture");
    }

    /**
     * Makes this program current.
     */
    public void b() {
        GLES20.glUseProgram(program);
    }

    /**
     * Returns the shader object name. On compile failure the shader is deleted first, so only the
     * log leaves the method.
     */
    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader: " + log);
        }
        return shader;
    }
}
