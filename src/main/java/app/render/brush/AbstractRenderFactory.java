/*
 * Caches brushes for a rendering backend: subclasses implement createFill and createPen, and the
 * final getters look up each request by a combined int key, creating and storing a brush only on a
 * miss. A separate map keeps Disposable objects under BrushUtils keys, and replacing or removing
 * an entry disposes the old value. dispose releases the path, pen and brush caches and every
 * mapped object.
 */
package app.render.brush;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.HashMap;

import app.core.lifecycle.Disposable;
import app.core.lifecycle.DisposableBase;

public abstract class AbstractRenderFactory extends DisposableBase implements RenderFactory {
	/**
	 * The whole 0..1 unit rectangle, passed as the source region so that createBitmapImage covers
	 * the full bitmap.
	 */
	public static RectF UNIT_RECT=new RectF(0,0,1,1);

	public final SparseArray<Disposable> pathCache=new SparseArray<>();
	public final SparseArray<PrimitiveBrush> brushCache=new SparseArray<>();
	public final SparseArray<PenBrush> penCache=new SparseArray<>();
	public final HashMap<BrushUtils,Disposable> objectMap=new HashMap<>();
	
	public abstract PrimitiveBrush createFill(AbstractFill current, CoordinateMode coordMode, float alpha);
	public abstract PenBrush createPen(StrokeBrush style, float alpha);

	@Override
	public void dispose() 
	{
		DisposableBase.disposeAll(pathCache);
		DisposableBase.disposeAll(penCache);
		DisposableBase.disposeAll(brushCache);
		for(Disposable ds: objectMap.values()){ DisposableBase.disposeOne(ds); }
		objectMap.clear();
	}

	@Override
	public final void removeCached(BrushUtils key) {
		Disposable d=objectMap.remove(key);
		if(d!=null) { d.dispose(); }
	}
	
	// Создание заливки с параметрами
	public final PrimitiveBrush getOrCreateFill(AbstractFill current, CoordinateMode coordMode, float alpha){
		// The key is (fill hash*31 + mode hash)*31 + alpha bits, and it wraps on int overflow.
		// Alpha 1.0F adds 0x3F800000, while 0.0F and -0.0F both add 0. Only this int is compared,
		// so requests with equal keys share one brush.
		int hc=current.hashCode();
		hc=hc*31+coordMode.hashCode();
		hc=hc*31+((alpha!=0)?Float.floatToIntBits(alpha):0);
		PrimitiveBrush result=brushCache.get(hc);
		if(result==null) {
			result=createFill(current, coordMode, alpha);
			brushCache.append(hc, result);
		}
		return result;
	}

	// Создание карандаша
	public final PenBrush getPenWithAlpha(StrokeBrush style, float alpha)
	{
		int hc=style.hashCode();
		hc=hc*31+((alpha!=0)?Float.floatToIntBits(alpha):0);
		PenBrush result=penCache.get(hc);
		if(result==null) 
		{
			result=createPen(style, alpha);
			penCache.append(hc, result);
		}
		return result;
	}
	
	
	@Override
	public final void putCached(BrushUtils key, Disposable disposable) {        
        // Putting the same instance again disposes that instance while it stays mapped.
        Disposable old = objectMap.put(key, disposable);
        if(old != null) { old.dispose(); }
	}
	
	// Обертка для создания карандаша с дефолтной alpha
	public final PenBrush getPen(StrokeBrush style){ return getPenWithAlpha(style, 1.0F); }

	public final BitmapBrush createBitmapImage(Bitmap bitmap){ return createBitmapRegion(bitmap, UNIT_RECT); }

	// Обертка для получения заливки с режимом PerPrimitive и alpha 1
	public final PrimitiveBrush getFill(AbstractFill fill){ return getOrCreateFill(fill, CoordinateMode.PerPrimitive, 1.0F); }
	
	// Обертка для получения заливки с указанием системы координат заливки
	public final PrimitiveBrush getFillFor(AbstractFill fill, CoordinateMode coodMode){ return getOrCreateFill(fill, coodMode, 1.0F); }
	public final Disposable getCached(BrushUtils key){ return objectMap.get(key); }
}
