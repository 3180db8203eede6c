/*
 * Covers picking photos from albums, the nine-photo cap, and deleting photos in the explorer, all
 * through Bimp's static lists and counters. setUp resets those before each test. The media helper
 * inserts a row into Robolectric's media store, reads back the path the store assigns, and writes
 * a tiny PNG there so the album and grid screens find real files. Selection travels through
 * intents: the album screen starts the grid with "album_name", the grid adds picks to Bimp.drr
 * when done, and the explorer deletes by its "ID" index.
 */
package cn.pririrex.www.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;

import cn.pririrex.www.activities.AlbumSelectActivity;
import cn.pririrex.www.activities.ImageGridActivity;
import cn.pririrex.www.activities.PhotoExplorerActivity;
import cn.pririrex.www.adapters.PhotoGridViewAdapter;
import cn.pririrex.www.entities.ImageBucketInfo;
import cn.pririrex.www.utils.Bimp;

import com.app.vipc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Photos are picked from the device's albums, then viewed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
    /**
     * Bytes of a small PNG written into every fake media file; SendCirclesTest reuses them for
     * camera and temp photos.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    @Before
    public void setUp() {
        // Bimp's fields are static, so without this reset picks from one test would carry into the
        // next.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        Bimp.act_bool = false;
    }

    /**
     * Builds the row's view from the adapter and fires the grid's item click with it, passing the
     * position as both position and id.
     */
    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** A PNG the media store lists in the album dir (its top folder). */
    static String media(String name, String dir) throws Exception {
        // The insert returns the new row's uri; querying its DATA column yields the file path the
        // store chose, which is written only afterwards.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The trailing slash makes dir a folder path, and its top folder is what the album screen
        // shows as a bucket.
        row.put(MediaStore.Images.Media.RELATIVE_PATH, dir + "/");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        // Parent folders are created first so the FileOutputStream can open the path.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file.getPath();
    }

    @Test
    public void picksPhotosOfOneAlbum() throws Exception {
        // Two images in DCIM and one in Pictures should give exactly two buckets.
        String a = media("a.png", "DCIM"), b = media("b.png", "DCIM");
        media("c.png", "Pictures");

        ActivityController<AlbumSelectActivity> albums = Robolectric.buildActivity(AlbumSelectActivity.class).setup();
        GridView buckets = (GridView) albums.get().findViewById(R.id.gridview);
        assertEquals(2, buckets.getAdapter().getCount());
        // Bucket order is not assumed; whichever index holds DCIM gets clicked.
        int dcim = ((ImageBucketInfo) buckets.getAdapter().getItem(0)).getBucketName().equals("DCIM") ? 0 : 1;
        click(buckets, dcim);
        Intent next = shadowOf(albums.get()).getNextStartedActivity();
        assertEquals("DCIM", next.getStringExtra("album_name"));

        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, next).setup().get();
        GridView images = (GridView) grid.findViewById(R.id.gridview);
        // Clicks 1, 0, 1, 1: image 1 is picked, 0 is picked, 1 is unpicked and then picked again,
        // so both end selected and drr holds a and b.
        click(images, 1);
        click(images, 0);
        click(images, 1);
        click(images, 1);
        grid.findViewById(R.id.btnPickDone).performClick();
        assertTrue(grid.isFinishing());
        assertEquals(2, Bimp.drr.size());
        assertTrue(Bimp.drr.containsAll(Arrays.asList(a, b)));

        // Pausing and resuming the album screen after a finished pick closes it as well.
        albums.pause().resume();
        assertTrue(albums.get().isFinishing());
    }

    @Test
    public void nineAtMostThenDeleteInTheExplorer() throws Exception {
        String a = media("a.png", "DCIM");
        // Eight copies of one path fill drr to one below the nine-photo cap.
        for (int i = 0; i < 8; i++) {
            Bimp.drr.add(a);
        }
        // The grid is opened with an explicit "image_list" of two paths and album_name "Camera",
        // instead of coming from the album screen.
        Intent intent = new Intent().putExtra("image_list", new ArrayList<>(Arrays.asList(a, media("d.png", "DCIM"))))
                .putExtra("album_name", "Camera");
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        GridView images = (GridView) grid.findViewById(R.id.gridview);
        // The first click brings drr to nine; the second is refused with the PhotoNumberLimit
        // toast.
        click(images, 0);
        click(images, 1);
        assertEquals(grid.getString(R.string.PhotoNumberLimit), ShadowToast.getTextOfLatestToast());
        grid.findViewById(R.id.btnPickDone).performClick();
        // Done keeps exactly nine paths: the eight preset plus the one accepted.
        assertEquals(9, Bimp.drr.size());

        // Clearing indices 2 to 8 leaves two paths, and update() then loads bmp to match, giving
        // two bitmaps.
        Bimp.drr.subList(2, 9).clear();
        new PhotoGridViewAdapter(grid).update();
        assertEquals(2, Bimp.bmp.size());
        // The explorer opens on ID 1, the second photo; the first delete leaves one path with max
        // 1, and deleting the last one empties bmp and closes the explorer.
        PhotoExplorerActivity explorer = Robolectric.buildActivity(PhotoExplorerActivity.class,
                new Intent().putExtra("ID", 1)).setup().get();
        explorer.findViewById(R.id.btnDeletePhoto).performClick();
        assertEquals(1, Bimp.drr.size());
        assertEquals(1, Bimp.max);
        explorer.findViewById(R.id.btnDeletePhoto).performClick();
        assertTrue(Bimp.bmp.isEmpty());
        assertTrue(explorer.isFinishing());
    }
}
