/*
 * EGL config attributes fixed to the values passed to the base constructor.
 */
package app.render.gl;

public class Rgba8888Config extends EglConfigAttribs {
	public Rgba8888Config() {
		super(4, 8, 8, 8, 8, 16, 0);
	}
}
