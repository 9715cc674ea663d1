/*
 * A Fresco postprocessor that can first run a color gradient over the decoded bitmap and then blur
 * the result with the native iterative box blur. The constructor fixes the iterations, radius and
 * colors. The cache key is built lazily from all three, so the pipeline caches processed images
 * separately for each configuration.
 */
package com.bridedor.shiyu.utils.fresco;

import android.graphics.Bitmap;

import com.bridedor.shiyu.utils.bitmap.BitmapUtil;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.util.Arrays;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Blur based {@link BasePostprocessor}, with an optional color gradient applied first.
 *
 */
public class BlurAndColorPostProcessor extends BasePostprocessor {

    private static final int DEFAULT_ITERATIONS = 3;
    /**
     * The default color list holds a single opaque black entry.
     */
    private static final int[] COLORS = new int[]{0xff000000};
    private final int mIterations;
    private final int mBlurRadius;
    /**
     * Not final because it is built on the first getPostprocessorCacheKey call and reused after
     * that.
     */
    private CacheKey mCacheKey;
    private final int[] mColors;

    public BlurAndColorPostProcessor(int blurRadius) {
        this(DEFAULT_ITERATIONS, blurRadius, COLORS);
    }

    public BlurAndColorPostProcessor(int iterations, int blurRadius, @Nullable int[] colors) {
        // Both values must be positive, or an IllegalArgumentException is thrown. A null colors
        // array is allowed and skips the gradient.
        Preconditions.checkArgument(iterations > 0);
        Preconditions.checkArgument(blurRadius > 0);
        mIterations = iterations;
        mBlurRadius = blurRadius;
        mColors = colors;
    }

    @Override
    public void process(Bitmap bitmap) {
        if (mColors != null && mColors.length > 0) {
            // The blur runs on the bitmap that addGradient2 returns. When that is null, nothing is
            // blurred.
            Bitmap bitmap1 = BitmapUtil.INSTANCE.addGradient2(bitmap, mColors);
            if (bitmap1 != null) {
                NativeBlurFilter.iterativeBoxBlur(bitmap1, mIterations, mBlurRadius);
            }
        } else {
            NativeBlurFilter.iterativeBoxBlur(bitmap, mIterations, mBlurRadius);
        }
    }

    @Override
    public @Nullable
    CacheKey getPostprocessorCacheKey() {
        if (mCacheKey == null) {
            // With 3 iterations and radius 10 the key starts with "i3r10"; the colors follow it.
            String key = String.format((Locale) null, "i%dr%dc%s", mIterations, mBlurRadius,
                    Arrays.toString(mColors));
            mCacheKey = new SimpleCacheKey(key);
        }
        return mCacheKey;
    }
}
