/*
 * Industry-page banner row built on the base banner binder. It supplies the view_industry_header
 * layout and decides what each of the four entrance views opens.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LotteryNewsActivity;
import cn.pririrex.www.activities.OriginalArticleActivity;
import cn.pririrex.www.activities.PictureColumnActivity;
import cn.pririrex.www.entities.BannerInfo;
import cn.pririrex.www.entities.OriginalArticleInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainIndustryBannerBinder extends MainFragmentBaseBannerBinder {
    public MainIndustryBannerBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<BannerInfo> data) {
        super(dataBindAdapter, data);
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        // Only delegates to the base class, which sets the banner and the entrance listeners.
        return super.newViewHolder(parent);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_industry_header;
    }

    @Override
    public void onClick(View v) {
        // Entrances one and four log an Umeng analytics event before navigating; two and three do
        // not. Entrance one opens a fixed address in the browser web view, and entrance two opens
        // LotteryNewsActivity.
        switch (v.getId()) {
            case R.id.entranceViewOne: {
                MobclickAgent.onEvent(v.getContext(), "IdtTab_Icon1");
                v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                        .putExtra("webview_params", "http://lottery.example/industry/sales?fr=android"));
                break;
            }
            case R.id.entranceViewTwo: {
                v.getContext().startActivity(new Intent(v.getContext(), LotteryNewsActivity.class));
                break;
            }
            case R.id.entranceViewThree:
                // Entrance three builds the column descriptor itself, with a fixed part name and
                // the id "caiboshi". It hands the descriptor to PictureColumnActivity under the
                // "OriginalArticleInfo" extra; since putExtra accepts it, the class is
                // Serializable or Parcelable.
                OriginalArticleInfo caiboshi = new OriginalArticleInfo();
                caiboshi.setPart("彩博士说彩");
                caiboshi.set_id("caiboshi");
                v.getContext().startActivity(new Intent(v.getContext(), PictureColumnActivity.class)
                        .putExtra("OriginalArticleInfo", caiboshi));
                break;
            case R.id.entranceViewFour: {
                MobclickAgent.onEvent(v.getContext(), "IdtTab_Icon2");
                v.getContext().startActivity(new Intent(v.getContext(), OriginalArticleActivity.class));
                break;
            }
        }
    }
}
