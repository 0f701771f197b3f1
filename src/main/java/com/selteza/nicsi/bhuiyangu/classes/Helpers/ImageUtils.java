package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads camera photos scaled down so they fit in memory and upload quickly.
 */
public class ImageUtils {

    /** Longest side, in pixels, a decoded photo is reduced to at most. */
    private static final int MAX_SIDE = 800;

    private static ImageUtils instance;

    public static ImageUtils getInstant() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Decodes the image file at path, halving its size until the longer side is at most MAX_SIDE.
     * Returns null if the file cannot be decoded.
     */
    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
