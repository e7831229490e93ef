/*
 * Stroke style with a single ARGB color, compared and hashed on the base stroke fields plus that
 * color.
 */
package app.render.brush;

/** Класс, отражающий физический параметр цвета */
public class ColorFill extends StrokeBrush{
	
	public static final ColorFill BLACK=new ColorFill(0xFF000000, false, 1.0F, null); // Дефолтный
	
	public final int color;

	public ColorFill(int color, boolean antiAlias, float strokeWidth, float[] strokeArray) { 
		super(antiAlias,strokeWidth, strokeArray);
		this.color=color; 
	}

	@Override
	public boolean isVisible() {
		// Visible only when the base style is visible and the alpha byte is above zero.
		return super.isVisible() && (((color>>24)&255)>0);
	}
	
	public int getColor() { return color; }
    
    /**
     * Equality needs the same concrete class, so a subclass never equals a plain ColorFill.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ColorFill solidColorBrush = (ColorFill) o;
        return color == solidColorBrush.color;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        return 31 * result + color;
    }
}
