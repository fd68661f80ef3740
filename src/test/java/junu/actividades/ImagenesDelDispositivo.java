package junu.actividades;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: decodes the picture behind the Uri, as a device does; Robolectric's own
 * MediaStore.Images.Media.getBitmap hands back a blank stand-in bitmap instead.
 */
@Implements(MediaStore.Images.Media.class)
public class ImagenesDelDispositivo {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
