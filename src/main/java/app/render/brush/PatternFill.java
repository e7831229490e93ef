/*
 * Stroke style built only through its protected constructor, which sets anti-aliasing off, stroke
 * width zero and the stroke array to null.
 */
package app.render.brush;

public class PatternFill extends StrokeBrush
{
    protected PatternFill() { super(false, 0.0F, null); }

	@Override
	public boolean isVisible() {
		if (super.isVisible()) {
			throw new NullPointerException();
		}
		return false;
	}
	@Override
    public int getColor(){ throw new NullPointerException(); }

	/**
	 * As in ColorFill, equality first requires the same concrete class and equal base fields.
	 */
	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PatternFill that = (PatternFill) o;
        throw new NullPointerException();
    }
    
    @Override
    public int hashCode() {
        super.hashCode();
        throw new NullPointerException();
    }

}
