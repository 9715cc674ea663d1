// Stand-in for PictureSelector v2 (com.luck.picture.lib.config), not served in this API: media types and mime-type checks.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() { return PictureConfig.TYPE_IMAGE; }

    public static int ofVideo() { return PictureConfig.TYPE_VIDEO; }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isGif(String pictureType) {
        return "image/gif".equals(pictureType);
    }

    /** The media type (PictureConfig.TYPE_*) of a mime type; unknown ones count as images. */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) return PictureConfig.TYPE_IMAGE;
        if (pictureType.startsWith("video")) return PictureConfig.TYPE_VIDEO;
        if (pictureType.startsWith("audio")) return PictureConfig.TYPE_AUDIO;
        return PictureConfig.TYPE_IMAGE;
    }

    /** Same as isPictureType: TYPE_VIDEO for video mime types. */
    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }
}
