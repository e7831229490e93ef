/*
 * Shared stateless DrawOp singletons. Lines, polylines and quads need a PenBrush; rects and strips
 * need a PrimitiveBrush.
 */
package app.render.brush;

/**
 * Вспомогательный класс разных операций рисования
 */
public class DrawOperations {
	public static final DrawOp LINE_OP=new LineOp();
	
	public static final DrawOp POLYLINE_OP=new PolylineOp();
	
	public static final DrawOp TRIANGLE_STRIP_OP=new TriangleStripOp();
	
	public static final DrawOp RECT_OP=new RectOp();
	
	public static final DrawOp QUAD_OP=new QuadDispatch();
}
