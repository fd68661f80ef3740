/*
 * Stand-in for android-image-cropper's crop screen (not served by any registry): it shows nothing
 * and returns a copy of the image it was given, uncropped; an image it can't read returns
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the exception.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library's crop screen, which shows the image for the user to crop, this one finishes
 * inside onCreate.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Intent result = new Intent();
        try {
            byte[] image = read(source);
            if (BitmapFactory.decodeByteArray(image, 0, image.length) == null) {
                throw new IOException("Not an image: " + source);
            }
            // The library compresses the cropped bitmap into its output format, but this stub
            // copies the source bytes unchanged, so a PNG source stays PNG despite the .jpg name.
            File copy = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(copy)) {
                out.write(image);
            }
            result.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(copy));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private byte[] read(Uri source) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getContentResolver().openInputStream(source)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
