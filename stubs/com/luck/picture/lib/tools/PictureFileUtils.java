// Stand-in for PictureSelector v2 (com.luck.picture.lib.tools), not served in this API: the selector's cache folders.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {
    /** Where picked content is copied to; one folder under the app's cache. */
    public static File cacheDir(File base) {
        return new File(base, "PictureSelector");
    }

    public static void deleteCacheDirFile(Context context) {
        delete(cacheDir(context.getCacheDir()));
    }

    public static void deleteExternalCacheDirFile(Context context) {
        File external = context.getExternalCacheDir();
        if (external != null) delete(cacheDir(external));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
