package com.example.ibaselib.utils.bitmaputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pg.publishinggroup.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before upload.
 */
public class BitmapUtil {

    /** Longest side, in pixels, of a compressed picture. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the picture at path, scales it down so its longest side is at most MAX_SIDE, writes
     * it as a JPEG into the app's cache dir and returns the new file's path. If the picture cannot
     * be decoded or written, the original path is returned.
     */
    public static String compressImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        Bitmap scaled = scaleDown(bitmap);

        File out = new File(outputDir(path), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
    }

    /** Largest power of two that keeps the decoded picture at least MAX_SIDE on its long side. */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        int longSide = Math.max(width, height);
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = (float) MAX_SIDE / longSide;
        int w = Math.max(1, Math.round(width * ratio));
        int h = Math.max(1, Math.round(height * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static File outputDir(String path) {
        Context context = App.getContext();
        File dir = context != null ? context.getCacheDir() : new File(path).getParentFile();
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
