/*
 * Wraps one drawn stroke as its Path and Paint, plus an optional list of touch points. Both clone
 * and copy go through Object.clone, so a copy is shallow: it shares the same Path, Paint and
 * points list with the original.
 */
package com.km.girlcollage.ui;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class BrushStroke implements Cloneable {
    private Paint paint; 
    private Path path;
    private int offsetX = 0, offsetY = 0;
    /**
     * Stays null when the two-argument constructor is used, so callers of getPoints must handle
     * null.
     */
    private List<PointF> points = null;

    
    @Override
    public Object clone() throws CloneNotSupportedException {
    	return copy(); 
    
    }
    public BrushStroke(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
     }

    public BrushStroke(Path path, Paint paint, List<PointF> points) {
        this(path, paint);
        this.points = points;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * The touch points of the stroke, in view coordinates.
     */
    public List<PointF> getPoints() {
    	return points;
    }
    
    /**
     * Object.clone copies the field references only, so changing the copy's Path or Paint also
     * changes the original's.
     */
    public BrushStroke copy() throws CloneNotSupportedException {
    	return (BrushStroke)super.clone();
    }
    
}
