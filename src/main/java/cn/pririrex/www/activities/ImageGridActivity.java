package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.utils.Bimp;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from one album ("image_list", "album_name"). Done adds them to Bimp.drr, up to 9
 * photos in all, and sets Bimp.act_bool so the album list closes as well.
 */
public class ImageGridActivity extends BaseActivity {
    private List<String> imageList;
    private final List<String> selected = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        getSupportActionBar().setTitle(getIntent().getStringExtra("album_name"));
        imageList = (List<String>) getIntent().getSerializableExtra("image_list");
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public Object getItem(int position) {
                return imageList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(ImageGridActivity.this, R.layout.item_image_grid, null);
                }
                AQuery aq = new AQuery(convertView);
                aq.id(R.id.gridCheck).checked(selected.contains(imageList.get(position)));
                Glide.with(ImageGridActivity.this).load(new File(imageList.get(position))).centerCrop().into(aq.id(R.id.gridImage).getImageView());
                return convertView;
            }
        };
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imageList.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (Bimp.drr.size() + selected.size() < 9) {
                    selected.add(path);
                } else {
                    ToastUtils.show(ImageGridActivity.this, getString(R.string.PhotoNumberLimit));
                }
                mAq.id(R.id.btnPickDone).text(getString(R.string.PickDone) + "(" + selected.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });
        mAq.id(R.id.btnPickDone).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.drr.addAll(selected);
                Bimp.act_bool = true;
                finish();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
