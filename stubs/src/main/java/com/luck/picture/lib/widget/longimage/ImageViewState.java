// Stand-in for PictureSelector 2.x's widget.longimage.ImageViewState (that version is not served by
// Maven Central): the scale and the image point at the view's centre to start from; the orientation
// is taken and unused.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {

    private final float scale;
    private final float centerX;
    private final float centerY;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }
}
