// Stand-in for PictureSelector 2.x's entity.LocalMedia (that version is not served by Maven
// Central): one picked file.
package com.luck.picture.lib.entity;

/**
 * Holds only the two paths; the library's LocalMedia also carries mime type, size and dimensions.
 */
public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** The file to upload. This stand-in does not compress, so it is the picked file itself. */
    public String getCompressPath() {
        return compressPath;
    }
}
