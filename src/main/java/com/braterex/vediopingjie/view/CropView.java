package com.braterex.vediopingjie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Draws a rectangle over the video that a drag inside moves and a drag at a corner resizes, kept
 * inside the view and, unless the mode is FREE, at the mode's width:height. The view is sized to
 * the video's pixels, so the rectangle is in the video's pixels too.
 */
public class CropView extends ImageView {

    public enum CropModeEnum {
        FREE(0, 0), SQUARE(1, 1), RATIO_2_3(2, 3), RATIO_3_2(3, 2), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int width, height;

        CropModeEnum(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final float MIN_SIZE = 16;
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private CropModeEnum mode = CropModeEnum.FREE;
    private float lastX, lastY;
    /** The corner being dragged (0 top left, 1 top right, 2 bottom left, 3 bottom right), or -1 to move. */
    private int corner = -1;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image marks the video's middle at its own size, not stretched over the video.
        setScaleType(ScaleType.CENTER);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
        setCropMode(mode);
    }

    /** Holds the rectangle to the mode's ratio, as large as fits around its centre. */
    public void setCropMode(CropModeEnum mode) {
        this.mode = mode;
        if (mode != CropModeEnum.FREE && getWidth() > 0) {
            float scale = Math.min(rect.width() / mode.width, rect.height() / mode.height);
            float w = mode.width * scale, h = mode.height * scale;
            rect.set(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
        }
        invalidate();
    }

    /** {left, top, width, height} in the view's pixels. */
    public int[] getWaterRect() {
        return new int[]{Math.round(rect.left), Math.round(rect.top), Math.round(rect.width()), Math.round(rect.height())};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float reach = Math.max(MIN_SIZE, Math.min(rect.width(), rect.height()) / 4);
            boolean left = Math.abs(x - rect.left) < reach, right = Math.abs(x - rect.right) < reach;
            boolean top = Math.abs(y - rect.top) < reach, bottom = Math.abs(y - rect.bottom) < reach;
            corner = top && left ? 0 : top && right ? 1 : bottom && left ? 2 : bottom && right ? 3 : -1;
            if (corner < 0 && !rect.contains(x, y)) {
                // Off the box: the scroll views round it take the gesture.
                return false;
            }
            // On the box: the scroll views leave every move of this gesture to it.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (corner < 0) {
                float dx = Math.max(-rect.left, Math.min(getWidth() - rect.right, x - lastX));
                float dy = Math.max(-rect.top, Math.min(getHeight() - rect.bottom, y - lastY));
                rect.offset(dx, dy);
            } else {
                resize(Math.max(0, Math.min(getWidth(), x)), Math.max(0, Math.min(getHeight(), y)));
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the dragged corner to (x, y); the opposite corner stays. */
    private void resize(float x, float y) {
        float fixedX = corner % 2 == 0 ? rect.right : rect.left;
        float fixedY = corner < 2 ? rect.bottom : rect.top;
        float w = Math.max(MIN_SIZE, Math.abs(x - fixedX)), h = Math.max(MIN_SIZE, Math.abs(y - fixedY));
        if (mode != CropModeEnum.FREE) {
            float scale = Math.min(w / mode.width, h / mode.height);
            w = mode.width * scale;
            h = mode.height * scale;
        }
        float left = corner % 2 == 0 ? fixedX - w : fixedX;
        float top = corner < 2 ? fixedY - h : fixedY;
        rect.set(left, top, left + w, top + h);
    }
}
