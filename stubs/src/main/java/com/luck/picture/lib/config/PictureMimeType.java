// Stand-in for PictureSelector 2.x's config.PictureMimeType (that version is not served by Maven
// Central): the media kind a selection asks for. Only images are asked for by the app.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The chooseMode of an image-only selection. */
    public static int ofImage() {
        return 1;
    }
}
