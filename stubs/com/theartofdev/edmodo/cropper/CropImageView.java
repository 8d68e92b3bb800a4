// Stand-in for an image-crop library (not served): the types of its crop view that the app uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Not a view here; the library's CropImageView extends FrameLayout.
 */
public class CropImageView {
    public enum Guidelines { ON }

    /** A crop's outcome: the cropped image's uri, null when the crop failed. */
    public static class CropResult {
        public final Uri c;

        public CropResult(Uri c) {
            this.c = c;
        }
    }
}
