/*
 * Draws dashed lines on the GPU. The vertex stage applies the MVP matrix and flips y. The fragment
 * stage multiplies the uniform color's alpha by the dash texture's red channel at the fractional
 * part of the y texture coordinate, so the dash repeats every unit along y. It also multiplies by
 * the main texture's red channel along x.
 */
package app.render.gl;

import android.opengl.GLES20;

public final class DashShaderProgram extends ShaderProgram {
    public int dashTextureLocation;

    public DashShaderProgram() {
        super("uniform mat4 uMVPMatrix;" +
                "attribute vec4 vPosition;" +
                "attribute vec2 vTexCoord;" +
                "varying vec2 v_TexCoordinate;" +
                "void main() {" +
                "gl_Position = uMVPMatrix * vPosition;" +
                "gl_Position.y = -gl_Position.y;" +
                "v_TexCoordinate = vTexCoord;" +
                "}", "precision mediump float;" +
                "uniform vec4 vColor;" +
                "varying vec2 v_TexCoordinate;" +
                "uniform sampler2D u_Texture;" +
                "uniform sampler2D u_DashTexture;" +
                "void main() { " +
                "gl_FragColor = vColor; " +
                "gl_FragColor.a = vColor.a * texture2D( u_DashTexture, vec2(fract( v_TexCoordinate.y ), 0.0)).r * texture2D(u_Texture, vec2(v_TexCoordinate.x, 0.0)).r;" +
                "}");
    }

    @Override
    public void link() {
        super.link();
        // Looked up after super.link, because uniform locations exist only on a linked program. GL
        // returns -1 if the name is not an active uniform.
        dashTextureLocation = GLES20.glGetUniformLocation(program, "u_DashTexture");
    }
}
