package com.velnolio.habitbreaker.host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Part of the host's configuration (robolectric.properties), for the tests and the README's start:
 * Robolectric's own MediaStore.Images.Media.getBitmap gives a blank bitmap without reading the uri.
 * This one decodes the uri's stream through the ContentResolver, as Android does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream input = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
