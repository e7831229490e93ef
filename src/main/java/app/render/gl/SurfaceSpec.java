/*
 * Empty spec that EglCore holds; window surface creation requires it non-null.
 */
package app.render.gl;

public class SurfaceSpec {
}
