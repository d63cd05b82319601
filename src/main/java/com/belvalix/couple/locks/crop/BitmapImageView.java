package com.belvalix.couple.locks.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belvalix.couple.locks.activity.CropImage;

import java.util.ArrayList;

/**
 * Shows the bitmap being cropped, fitted into the view, with its crop highlights on top. Touch
 * selects a highlight, and moves or resizes it.
 */
public class BitmapImageView extends ImageView {
    public final ArrayList<CropHighlight> highlights = new ArrayList<CropHighlight>();
    /** Bitmap to view coordinates; highlights keep this same object, so they follow a refit. */
    final Matrix displayMatrix = new Matrix();
    Bitmap bitmap;
    CropHighlight motionHighlight;
    int motionEdge;
    float lastX, lastY;

    public BitmapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * With reset the bitmap is fitted anew; otherwise the current placement stays.
     */
    public void setBitmap(Bitmap bitmap, boolean reset) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (reset) {
            fitImage(true, true);
        }
    }

    public void setBitmapSource(BitmapSource source, boolean reset) {
        setBitmap(source.bitmap, reset);
    }

    /**
     * Scales the bitmap to fit the view and centres it along the axes asked for. Before the view
     * has a size the bitmap stays unscaled; onLayout fits it then.
     */
    public void fitImage(boolean horizontal, boolean vertical) {
        displayMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight());
            displayMatrix.setScale(scale, scale);
            displayMatrix.postTranslate(horizontal ? (getWidth() - bitmap.getWidth() * scale) / 2 : 0,
                    vertical ? (getHeight() - bitmap.getHeight() * scale) / 2 : 0);
        }
        setImageMatrix(displayMatrix);
        invalidate();
    }

    /** Screen pixels per bitmap pixel. */
    public float getScale() {
        float[] values = new float[9];
        displayMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public Matrix getImageMatrix() {
        return displayMatrix;
    }

    public void addHighlight(CropHighlight highlight) {
        highlights.add(highlight);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitImage(true, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlight highlight : highlights) {
            highlight.draw(canvas);
        }
    }

    /**
     * A press on a highlight selects it; dragging then moves it from inside or resizes it from an
     * edge.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (CropHighlight highlight : highlights) {
                    int edge = highlight.getHit(event.getX(), event.getY());
                    if (edge != CropHighlight.NONE) {
                        motionHighlight = highlight;
                        motionEdge = edge;
                        break;
                    }
                }
                if (motionHighlight != null) {
                    for (CropHighlight highlight : highlights) {
                        highlight.setSelected(highlight == motionHighlight);
                    }
                    ((CropImage) getContext()).selectedHighlight = motionHighlight;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionHighlight = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
