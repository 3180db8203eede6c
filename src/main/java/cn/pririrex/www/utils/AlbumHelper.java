/*
 * Groups the media store's image paths by album name, each album's images newest first, and keeps
 * the result between calls. The single instance is made on first getHelper and must get a context
 * through init before getImagesBucketList runs. The buckets map stays until a refresh or
 * clearBucketList.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.pririrex.www.entities.ImageBucketInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's photo albums from the media store, newest images first.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private Context context;
    /**
     * Insertion order keeps albums in the order of their newest image, because the query below is
     * sorted newest first.
     */
    private final Map<String, ImageBucketInfo> buckets = new LinkedHashMap<>();

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void clearBucketList() {
        buckets.clear();
    }

    /**
     * The albums, read again from the media store when refresh is true or none are held.
     */
    public List<ImageBucketInfo> getImagesBucketList(boolean refresh) {
        if (refresh || buckets.isEmpty()) {
            buckets.clear();
            // Column 0 is the file path and column 1 the album name; these indices are read below.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    if (!buckets.containsKey(name)) {
                        buckets.put(name, new ImageBucketInfo(name));
                    }
                    buckets.get(name).getImageList().add(cursor.getString(0));
                }
                cursor.close();
            }
        }
        // A new list each call, so changing the returned list leaves the held map as it is.
        return new ArrayList<>(buckets.values());
    }
}
