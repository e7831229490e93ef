/*
 * A final class with no members and no state.
 */
package app.render.brush;

public final class BrushUtils {}
