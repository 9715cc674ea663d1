// Stand-in for libpag's PAGImage.
package org.libpag;

import android.graphics.Bitmap;

/**
 * Only keeps the bitmap reference; libpag's PAGImage builds a native image from it.
 */
public class PAGImage {
    private final Bitmap bitmap;

    private PAGImage(Bitmap bitmap) { this.bitmap = bitmap; }

    public static PAGImage FromBitmap(Bitmap bitmap) { return new PAGImage(bitmap); }
}
