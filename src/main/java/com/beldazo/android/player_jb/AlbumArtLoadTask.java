package com.beldazo.android.player_jb;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.beldazo.android.player_jb.util.AlbumArtCache;
import com.beldazo.android.player_jb.util.BitmapUtils;

/**
 * Decodes album art off the UI thread and sets it on the given ImageView when done.
 */
public final class AlbumArtLoadTask extends AsyncTask {

    final LibraryActivity activity;
    private ImageView imageView;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        Object obj = null;
        // A null path gives a null result, and onPostExecute then leaves the current image in
        // place.
        if(as[0] != null)
        {
            String s = AlbumArtCache.getArtPath(as[0]);
            int i = activity.thumbWidth;
            int j = activity.thumbHeight;
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888. Decoding is bounded by
            // the activity's thumbWidth and thumbHeight.
            android.graphics.Bitmap.Config config = android.graphics.Bitmap.Config.RGB_565;
            obj = BitmapUtils.decodeFile(s, config, true, i, j);
        }
        return obj;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        if(bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    /**
     * Cancels the load still pending for this view, so a recycled row does not get an earlier
     * item's art.
     */
    static void cancelPending(ImageView imageview)
    {
        Object pending = imageview.getTag();
        if(pending instanceof AlbumArtLoadTask)
            ((AlbumArtLoadTask)pending).cancel(false);
        imageview.setTag(null);
    }

    public AlbumArtLoadTask(LibraryActivity libraryactivity, ImageView imageview)
    {
        super();
        activity = libraryactivity;
        imageView = imageview;
        imageview.setTag(this);
    }
}
