/*
 * Lists the device's image albums in a grid and opens a per-album image grid on tap. onCreate
 * prepares the shared AlbumHelper, loads the album list, then builds the grid from that list, so
 * initData must run before initView. On resume it closes itself when Bimp.act_bool is set,
 * consuming the flag.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.pririrex.www.adapters.ImageBucketAdapter;
import cn.pririrex.www.entities.ImageBucketInfo;
import cn.pririrex.www.utils.AlbumHelper;
import cn.pririrex.www.utils.Bimp;

import com.app.vipc.R;

import java.io.Serializable;
import java.util.List;

public class AlbumSelectActivity extends BaseActivity {

    /**
     * Public static bitmap decoded from add_photo in initData; it belongs to the class, so it is
     * replaced each time this screen is created.
     */
    public static Bitmap bimap ;

    ImageBucketAdapter adapter; // 适配器
    List<ImageBucketInfo> dataList;
    GridView gridView;
    AlbumHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        getSupportActionBar().setTitle(getString(R.string.PhotoAlbum));
        // The helper is obtained once and initialized with the application context rather than the
        // activity, and its bucket list is cleared before initData asks for the list again.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        helper.clearBucketList();

        initData();
        initView();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        dataList = helper.getImagesBucketList(true);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.add_photo);
    }

    /**
     * 初始化view视图
     */
    private void initView() {

        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageBucketAdapter(this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(AlbumSelectActivity.this,ImageGridActivity.class);
                // The album's image list travels as a Serializable extra, and the cast throws
                // ClassCastException at runtime if that list's class is not Serializable; the
                // album name goes alongside it.
                intent.putExtra("image_list", (Serializable)dataList.get(position).getImageList());
                intent.putExtra("album_name", dataList.get(position).getBucketName());
                startActivity(intent);
            }

        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        // The flag is reset before finishing so that it triggers only one close, and the check
        // runs before super.onResume.
        if (Bimp.act_bool) {
            Bimp.act_bool = false;
            this.finish();
        }
        super.onResume();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isHandle = true;
                break;
            default:
                isHandle = super.onOptionsItemSelected(item);
        }
        return isHandle;
    }
}
