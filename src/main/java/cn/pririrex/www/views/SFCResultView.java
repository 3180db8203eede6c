/*
 * Shows match results from a JSON array as a grid of text cells, through an inner adapter that
 * reads the mList and isFirst fields. setNumbers replaces both fields and notifies the adapter, so
 * the grid rebinds with every cell styled alike. Cells get a filled background with white text
 * when the flag is set, and plain red text otherwise.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.pririrex.www.utils.Common;

import com.app.vipc.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 胜负彩自定义GridView
 * 
 */
public class SFCResultView extends GridView {
	private boolean isFirst;

	public SFCResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setAdapter(adapter);
		this.setSelector(R.color.Transparent);
		// Only this constructor, which Android uses when it inflates the view from layout XML,
		// attaches the adapter and sets the transparent selector and the spacing.
		this.setHorizontalSpacing(Common.dip2px(getContext(), 2));
	}

	public SFCResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SFCResultView(Context context) {
		super(context);
	}

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			if (mList == null) {
				return 0;
			} else {
				return mList.length();
			}
		}

		@Override
		public String getItem(int position) {
			if (mList == null) {
				return null;
			} else {
				try {
					return mList.get(position).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SFCHolder holder = null;
			if (convertView == null) {
				holder = new SFCHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_sfc, null, false);
				holder.result = (TextView) convertView.findViewById(R.id.tvResult);
				// The holder is kept as the tag, so a recycled cell skips findViewById when it is
				// bound again.
				convertView.setTag(holder);
			} else {
				holder = (SFCHolder) convertView.getTag();
			}
			// 设置当前期
			if(isFirst) {
				holder.result.setBackgroundResource(R.drawable.sfc_bg);
				holder.result.setTextColor(Color.WHITE);
			} else { // 不是当前期
				holder.result.setBackgroundResource(0);
				holder.result.setTextColor(Color.RED);
			}
			holder.result.setText(getItem(position));
			return convertView;
		}
	};

	private JSONArray mList = null;

	public void setNumbers(JSONArray jsonArray,boolean isFirst) {
		this.mList = jsonArray;
		this.isFirst = isFirst;
		// The adapter stays attached and is only told that the data changed, which makes the grid
		// re-read getCount and rebind its visible cells.
		adapter.notifyDataSetChanged();
	}
}
