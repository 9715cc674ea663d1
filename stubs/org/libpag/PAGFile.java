// Stand-in for libpag's PAGFile: loading accepts any asset path (no PAG decoding on this host).
package org.libpag;

import android.content.res.AssetManager;

public class PAGFile extends PAGComposition {
    public static PAGFile Load(AssetManager assets, String path) { return new PAGFile(); }
}
