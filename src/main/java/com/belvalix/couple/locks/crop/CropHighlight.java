package com.belvalix.couple.locks.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop rectangle over the image, kept in bitmap pixels and drawn through the view's matrix.
 */
public class CropHighlight {
    static final int NONE = 0;
    static final int MOVE = 1;
    static final int LEFT = 2;
    static final int RIGHT = 4;
    static final int TOP = 8;
    static final int BOTTOM = 16;
    /** How near an edge, in screen pixels, a touch grabs it. */
    static final float EDGE_SLOP = 20F;
    /** The smallest crop side, in bitmap pixels. */
    static final float MIN_SIZE = 25F;

    final View view;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Matrix matrix;
    RectF imageRect;
    RectF cropRect;
    boolean circle;
    boolean maintainAspect;
    float aspect;
    boolean selected;

    public CropHighlight(View view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3F);
    }

    /**
     * matrix maps bitmap to view coordinates; cropRect must lie inside imageRect. With
     * maintainAspect, resizing keeps cropRect's width to height ratio.
     */
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        this.matrix = matrix;
        this.imageRect = new RectF(imageRect);
        this.cropRect = new RectF(cropRect);
        this.circle = circle;
        this.maintainAspect = maintainAspect;
        this.aspect = cropRect.width() / cropRect.height();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        view.invalidate();
    }

    /** The crop in bitmap pixels. */
    public Rect getCropRect() {
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    RectF getScreenRect() {
        RectF screenRect = new RectF();
        matrix.mapRect(screenRect, cropRect);
        return screenRect;
    }

    void draw(Canvas canvas) {
        paint.setColor(selected ? Color.YELLOW : Color.WHITE);
        RectF screenRect = getScreenRect();
        if (circle) {
            canvas.drawOval(screenRect, paint);
        } else {
            canvas.drawRect(screenRect, paint);
        }
    }

    /** Which edges lie under a touch at x, y, MOVE inside the rectangle, else NONE. */
    int getHit(float x, float y) {
        RectF r = getScreenRect();
        boolean withinX = x >= r.left - EDGE_SLOP && x <= r.right + EDGE_SLOP;
        boolean withinY = y >= r.top - EDGE_SLOP && y <= r.bottom + EDGE_SLOP;
        int edge = NONE;
        if (withinY && Math.abs(x - r.left) < EDGE_SLOP) edge |= LEFT;
        if (withinY && Math.abs(x - r.right) < EDGE_SLOP) edge |= RIGHT;
        if (withinX && Math.abs(y - r.top) < EDGE_SLOP) edge |= TOP;
        if (withinX && Math.abs(y - r.bottom) < EDGE_SLOP) edge |= BOTTOM;
        if (edge == NONE && r.contains(x, y)) edge = MOVE;
        return edge;
    }

    /**
     * Moves or resizes by a drag of dx, dy screen pixels. A move stops at the image's border; a
     * resize that would leave the image or go below MIN_SIZE is not made.
     */
    void handleMotion(int edge, float dx, float dy) {
        float scale = matrix.mapRadius(1F);
        dx /= scale;
        dy /= scale;
        if (edge == MOVE) {
            cropRect.offset(Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx)),
                    Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy)));
        } else {
            RectF r = new RectF(cropRect);
            if ((edge & LEFT) != 0) r.left += dx;
            if ((edge & RIGHT) != 0) r.right += dx;
            if ((edge & TOP) != 0) r.top += dy;
            if ((edge & BOTTOM) != 0) r.bottom += dy;
            if (maintainAspect) {
                // The width leads when a side edge is held, else the height.
                if ((edge & (LEFT | RIGHT)) != 0) {
                    if ((edge & TOP) != 0) r.top = r.bottom - r.width() / aspect;
                    else r.bottom = r.top + r.width() / aspect;
                } else {
                    r.right = r.left + r.height() * aspect;
                }
            }
            if (r.width() >= MIN_SIZE && r.height() >= MIN_SIZE && imageRect.contains(r)) {
                cropRect.set(r);
            }
        }
        view.invalidate();
    }
}
