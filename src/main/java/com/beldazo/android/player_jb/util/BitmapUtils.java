/*
 * Decodes a bitmap from a file path, a byte array or the fixed widget_album drawable in two
 * passes. The first pass reads only the image size; if a size was found, the second decodes pixels
 * with an optional sample size from calculateSampleSize and an optional preferred config,
 * otherwise null is returned.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldazo.android.player_jb.R;

public final class BitmapUtils
{
    public static Bitmap decodeFile(String path, Bitmap.Config config, boolean downSample, int reqWidth, int reqHeight)
    {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Bounds-only decoding allocates no pixels, so the sample size can be chosen before memory
        // is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // BitmapFactory reports -1 for both sizes when it cannot decode the data, so unreadable
        // input returns null.
        if(-1 != options.outHeight && -1 != options.outWidth)
        {
            if(downSample)
                options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            options.inPurgeable = true;

            if(null != config)
                options.inPreferredConfig = config;

            bitmap = BitmapFactory.decodeFile(path, options);
        }

        return bitmap;
    }

    public static Bitmap decodeByteArray(byte[] data, Bitmap.Config config, boolean downSample, int reqWidth, int reqHeight)
    {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // data must be non-null, since its length is read before any check.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        if(-1 != options.outHeight && -1 != options.outWidth)
        {
            if(downSample)
                options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            options.inPurgeable = true;

            if(null != config)
                options.inPreferredConfig = config;

            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        return bitmap;
    }

    /**
     * Only the context's resources come from the caller; the drawable is always widget_album.
     */
    public static Bitmap decodeResource(Context context, Bitmap.Config config, boolean downSample, int reqWidth, int reqHeight)
    {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_album, options);

        if(-1 != options.outHeight && -1 != options.outWidth)
        {
            if(downSample)
                options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            options.inPurgeable = true;

            if(null != config)
                options.inPreferredConfig = config;

            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_album, options);
        }

        return bitmap;
    }

    /**
     * Takes the larger integer ratio so the result fits both bounds, e.g. a 4000x3000 image asked
     * for 1000x1000 gives max(4, 3) = 4.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int requestedWidth, int requestedHeight)
    {
        int widthSampleSize = 1;
        int heightSampleSize = 1;

        if(requestedWidth != 0)
            widthSampleSize = options.outWidth / requestedWidth;

        if(requestedHeight != 0)
            heightSampleSize = options.outHeight / requestedHeight;

        // A request larger than the image gives 0, e.g. 500 / 1000, which the next check raises to
        // 1.
        int sampleSize = Math.max(widthSampleSize, heightSampleSize);

        // Handle cases such as options.outWidth being negative
        if(0 >= sampleSize)
            sampleSize = 1;

        return sampleSize;
    }
}
