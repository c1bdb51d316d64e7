/**
 * Stand-in for Google Play services' ImageManager, written for this project: decodes a local
 * image Uri through the content resolver and reports the result on a later main-looper turn.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public class ImageManager {

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    /** Calls back with (uri, drawable, true), or (uri, null, false) if it cannot be decoded. */
    public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = decode(uri);
                listener.onImageLoaded(uri, drawable, drawable != null);
            }
        });
    }

    private Drawable decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
