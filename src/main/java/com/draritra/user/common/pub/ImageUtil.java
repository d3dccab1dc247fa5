/*
 * Turns picked or captured photos into bitmaps and bytes. It resolves a gallery Uri to a file
 * path, decodes the file, scales the bitmap, encodes it as JPEG bytes, and frees the bitmap held
 * by an ImageView. The methods keep no state. getPathFromUri, loadBitmapFromFile, resizeImage and
 * Bitmap2Bytes chain in that order, because each one takes the previous one's result type.
 */
package com.draritra.user.common.pub;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for picked and captured photos.
 */
public class ImageUtil {

    /**
     * JPEG bytes of the bitmap (quality 100).
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no transparency, so any alpha in the bitmap is lost in the bytes.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * File path of a gallery Uri: a file:// Uri gives its path, a content:// Uri the
     * MediaStore DATA column. null when not found.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Calling equalsIgnoreCase on the constant also handles a null scheme, which then falls
        // through to the query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Any scheme other than file goes to the content resolver. A null cursor or an empty
        // result leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                    // DATA column. The finally block still closes the cursor.
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    public static Bitmap loadBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales down so the longer side is at most maxSide, keeping the aspect ratio. A smaller
     * bitmap is returned as is.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer <= maxSide) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSide 1000 has a longer side of 4000, so the scale is 0.25 and
        // the result is 1000x750.
        float scale = (float) maxSide / longer;
        // Math.max(1, …) keeps a very thin image from rounding one side to 0, which
        // createScaledBitmap rejects.
        int newW = Math.max(1, Math.round(w * scale));
        int newH = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }

    /**
     * Scales to exactly w x h. The sizes come from a layout listener and may still be 0, so the
     * input is returned unchanged when either is <= 0.
     */
    public static Bitmap zoomImg(Bitmap bm, int w, int h) {
        if (bm == null || w <= 0 || h <= 0) {
            return bm;
        }
        return Bitmap.createScaledBitmap(bm, w, h, true);
    }

    /**
     * Clears the view and recycles its bitmap.
     */
    public static void recycleImageView(ImageView iv) {
        if (iv == null) {
            return;
        }
        Drawable drawable = iv.getDrawable();
        // The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
        iv.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // recycle frees the bitmap for every holder, so it must not be shown anywhere
                // else.
                bitmap.recycle();
            }
        }
    }
}
