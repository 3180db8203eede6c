package cn.pririrex.www.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a post: their paths (drr, at most 9), the bitmaps loaded from the first
 * max of them (bmp), and act_bool, set when an album pick is done so the album list closes too.
 */
public class Bimp {
    public static List<String> drr = new ArrayList<>();
    public static List<Bitmap> bmp = new ArrayList<>();
    public static int max = 0;
    public static boolean act_bool = false;

    /**
     * The photo at path, halved until neither side exceeds 1000 px; null when it can't be read.
     */
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
