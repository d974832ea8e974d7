// Stand-in for PictureSelector 2.x's config.PictureConfig (that version is not served by Maven
// Central): selection modes and the request codes the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {

    private PictureConfig() {
    }

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;
}
