// Stand-in for PictureSelector v2 (com.luck.picture.lib), not served in this API: opens the system picker or camera for a result and reads back the picked media.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no gallery screen here: forResult starts the system's GET_CONTENT picker (or camera),
 * and obtainMultipleResult turns its answer into LocalMedia. A test hands files in by answering
 * that request with putIntentResult(list).
 */
public final class PictureSelector {
    private static Context appContext;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        Context c = activity != null ? activity : fragment.requireContext();
        appContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** A model for openExternalPreview whose preview uses this theme. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, PictureConfig.TYPE_IMAGE, false).theme(themeStyleId);
    }

    Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    void startActivity(Intent intent) {
        if (activity != null) activity.startActivity(intent); else fragment.startActivity(intent);
    }

    void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) activity.startActivityForResult(intent, requestCode);
        else fragment.startActivityForResult(intent, requestCode);
    }

    /** The answer a test (or a picker) gives to forResult. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }

    /** The media in a picker's answer: a putIntentResult list, or the picked URIs (content is copied to the cache). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ArrayList<LocalMedia> given = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (given != null) return given;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) addUri(result, clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            addUri(result, data.getData());
        }
        return result;
    }

    private static void addUri(List<LocalMedia> out, Uri uri) {
        if (uri == null) return;
        LocalMedia media = new LocalMedia();
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            media.setPath(uri.getPath());
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            media.setPictureType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        } else {
            media.setPictureType(appContext.getContentResolver().getType(uri));
            File dir = PictureFileUtils.cacheDir(appContext.getCacheDir());
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + out.size());
            try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream o = new FileOutputStream(file)) {
                if (in == null) return;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
            } catch (Exception e) {
                return;
            }
            media.setPath(file.getAbsolutePath());
        }
        out.add(media);
    }
}
