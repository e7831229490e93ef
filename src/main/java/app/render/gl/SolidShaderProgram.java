/*
 * Draws solid colored primitives. The vertex stage applies the MVP matrix and flips y. The
 * fragment stage keeps the uniform color but scales its alpha by the texture's red channel at the
 * interpolated coordinate, so the texture acts as a coverage mask.
 */
package app.render.gl;

public final class SolidShaderProgram extends ShaderProgram {
    public SolidShaderProgram() {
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
                "void main() { " +
                "gl_FragColor = vColor; " +
                "gl_FragColor.a = vColor.a * texture2D(u_Texture, v_TexCoordinate).r;" +
                "}");
    }
}
