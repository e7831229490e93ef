/*
 * Fill style for bitmap textures; as an AbstractFill it is asked to prepare a Paint for an area.
 */
package app.render.brush;

import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/** Класс для предоставления заливки битмапом */
public class TextureFill extends AbstractFill {

	/**
	 * Always visible, unlike the color styles that test the alpha byte.
	 */
	@Override
	public boolean isVisible() { return true; }
	@Override
	public int getColor() { throw new NullPointerException(); }
	@Override
	public void applyTo(Paint paint, int l, int t, int w, int h) {
		Shader.TileMode mode = Shader.TileMode.CLAMP;
		new BitmapShader(null, mode, mode);
		throw new NullPointerException();
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TextureFill that = (TextureFill) o;
		throw new NullPointerException();
	}

	@Override
	public int hashCode() {
		throw new NullPointerException();
	}

}
