// Stand-in for PictureSelector 2.x's widget.longimage.SubsamplingScaleImageView (that version is not
// served by Maven Central): a view for long images. This stand-in draws the whole bitmap at the
// minimum scale of its scale type, starting from the given state; it has no tiling and no
// gestures, so the zoom settings are accepted and have no effect.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    public static final int ORIENTATION_0 = 0;
    public static final int ZOOM_FOCUS_CENTER = 2;
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private Bitmap bitmap;
    private ImageViewState pendingState;
    private float scale;
    private float translateX;
    private float translateY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuickScaleEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setDoubleTapZoomDuration(int durationMs) {
    }

    public void setDoubleTapZoomDpi(int dpi) {
    }

    public void setMinimumScaleType(int scaleType) {
        if (bitmap != null && pendingState == null) {
            pendingState = currentState(getWidth(), getHeight());
        }
        this.minimumScaleType = scaleType;
        invalidate();
    }

    /** Shows the image, placed by the state once the view has a size. */
    public void setImage(ImageSource source, ImageViewState state) {
        this.bitmap = source.getBitmap();
        this.pendingState = state != null ? state : new ImageViewState(0, new PointF(0, 0), ORIENTATION_0);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && pendingState == null) {
            pendingState = currentState(oldw, oldh);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (pendingState != null) {
            applyState(pendingState);
            pendingState = null;
        }
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    private float minScale() {
        float sx = (float) getWidth() / bitmap.getWidth();
        float sy = (float) getHeight() / bitmap.getHeight();
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    /** The state is kept in image coordinates, so it survives a size or scale-type change. */
    private ImageViewState currentState(int width, int height) {
        float cx = scale > 0 ? (width / 2f - translateX) / scale : 0;
        float cy = scale > 0 ? (height / 2f - translateY) / scale : 0;
        return new ImageViewState(scale, new PointF(cx, cy), ORIENTATION_0);
    }

    private void applyState(ImageViewState state) {
        scale = Math.max(state.getScale(), minScale());
        translateX = getWidth() / 2f - state.getCenter().x * scale;
        translateY = getHeight() / 2f - state.getCenter().y * scale;
        fitInView();
    }

    /** An image larger than the view covers it; a smaller one is centred. */
    private void fitInView() {
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        translateX = width <= getWidth() ? (getWidth() - width) / 2f
                : Math.min(0, Math.max(getWidth() - width, translateX));
        translateY = height <= getHeight() ? (getHeight() - height) / 2f
                : Math.min(0, Math.max(getHeight() - height, translateY));
    }
}
