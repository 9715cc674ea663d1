// Stand-in for libpag's PAGImageLayer: holds the image put in its place.
package org.libpag;

public class PAGImageLayer extends PAGLayer {
    private PAGImage image;

    public void replaceImage(PAGImage image) { this.image = image; }
}
