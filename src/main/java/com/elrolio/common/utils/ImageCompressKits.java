/*
 * Shrinks an image file by decoding it at a power-of-two sample size that brings its longer side
 * to 1280 px or less, writes it as JPEG at the given quality into the folder and returns the new
 * path; when decoding or writing fails, the original path comes back, so callers always get a
 * usable path.
 */
package com.elrolio.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class ImageCompressKits {

    private static final int MAX_SIDE = 1280; // 长边上限

    /**
     * 缩小采样后按quality压成jpg存到folder，返回新文件路径；失败返回原路径
     */
    public static String compressImage(String path, String folder, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file they are -1 and the loop below does not run.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000 x 3000 gives 4000, then 2000, then 1000 at sample 4, so a 1000 x 750
        // bitmap; by integer division 2561 px stops at sample 2 with 1280.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;

        File dir = new File(folder);
        // The result of mkdirs is ignored; if the folder cannot be made, opening the stream throws
        // and the original path is returned.
        dir.mkdirs();
        File out = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // The bitmap is recycled on every path once decoded, including after success, and the
            // stream is closed after it.
            bitmap.recycle();
            try {
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
        }
    }
}
