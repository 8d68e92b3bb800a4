// Stand-in for an image-crop library (not served): crops without a crop frame to drag. It reads
// the source from the bundle (with none, it first asks for an image), crops the centre to the
// aspect ratio when it is fixed, writes the crop to the cache and returns its uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    public static final int PICK_IMAGE_REQUEST_CODE = 200;

    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        if (source == null) {
            // The library offers a chooser of camera and gallery apps here; this stub asks only
            // for ACTION_GET_CONTENT.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        } else {
            crop(source);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                crop(data.getData());
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void crop(Uri source) {
        Intent result = new Intent();
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IllegalArgumentException("Not an image: " + source);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            // The library lets the user drag a crop window; this stub always takes the centre, so
            // 300x200 at 1:1 gives 200x200 from x=50.
            if (options.fixAspectRatio) {
                if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                    width = height * options.aspectRatioX / options.aspectRatioY;
                } else {
                    height = width * options.aspectRatioY / options.aspectRatioX;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            String ending = options.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
            File output = File.createTempFile("cropped", ending, getCacheDir());
            try (OutputStream out = new FileOutputStream(output)) {
                cropped.compress(options.outputCompressFormat, options.outputCompressQuality, out);
            }
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(output)));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(null));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
