/*
 * Builds the sporttery tab's header row on the base banner binder, with its own layout. When a
 * holder is created, the first two entrances get the football and basketball match counts from the
 * CompetitionInfo given to the constructor. A tap on one of the four entrances opens
 * BrowserWebviewActivity with that entrance's APIParams URL under the extra "webview_params".
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.BannerInfo;
import cn.pririrex.www.entities.CompetitionInfo;
import cn.pririrex.www.views.EntranceView;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

/**
 * Sporttery header row: the banner and four entrances, football and basketball analysis (with
 * today's match counts), league data and live scores.
 */
public class MainSportteyBannerBinder extends MainFragmentBaseBannerBinder {
    /**
     * Must be non-null by the time newViewHolder runs, since its counts are read there.
     */
    private CompetitionInfo competitionInfo;

    public MainSportteyBannerBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<BannerInfo> data,
                                    CompetitionInfo competitionInfo) {
        super(dataBindAdapter, data);
        this.competitionInfo = competitionInfo;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        // The counts go in once, when the holder is created, and become text by concatenation: a
        // count of 12 becomes "12". Later bindings of the holder do not rewrite them here.
        UltimateRecyclerviewViewHolder viewHolder = super.newViewHolder(parent);
        ((EntranceView) viewHolder.itemView.findViewById(R.id.entranceViewOne))
                .setEntranceCourseNumber(competitionInfo.getJczqCount() + "");
        ((EntranceView) viewHolder.itemView.findViewById(R.id.entranceViewTwo))
                .setEntranceCourseNumber(competitionInfo.getJclqCount() + "");
        return viewHolder;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_sporttery_header;
    }

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, so the check below starts nothing.
        String url = null;
        switch (v.getId()) {
            case R.id.entranceViewOne:
                url = APIParams.JCZQ_ANALYSE;
                break;
            case R.id.entranceViewTwo:
                url = APIParams.JCLQ_ANALYSE;
                break;
            case R.id.entranceViewThree:
                url = APIParams.LEAGUE_DATA;
                break;
            case R.id.entranceViewFour:
                url = APIParams.MATCH_LIVE;
                break;
        }
        if (url != null) {
            v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                    .putExtra("webview_params", url));
        }
    }
}
