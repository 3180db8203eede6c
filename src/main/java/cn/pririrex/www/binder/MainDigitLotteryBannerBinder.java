/*
 * Supplies the digit header layout to the banner base binder and handles taps on its four
 * entrances, each opening a fixed APIParams page in the browser activity. The id of the tapped
 * view picks the page.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.View;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.BannerInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Digit header row: the banner and four entrances, the trend pages of SSQ, DLT and 3D and the
 * number check-up page.
 */
public class MainDigitLotteryBannerBinder extends MainFragmentBaseBannerBinder {
    public MainDigitLotteryBannerBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<BannerInfo> data) {
        super(dataBindAdapter, data);
    }

    @Override
    protected int getLayout() {
        // Returned to the base binder as the header layout. onClick matches the ids
        // entranceViewOne to entranceViewFour from it.
        return R.layout.view_digit_header;
    }

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, so those taps open nothing.
        String url = null;
        switch (v.getId()) {
            case R.id.entranceViewOne:
                url = APIParams.SSQ_ANALYSE;
                break;
            case R.id.entranceViewTwo:
                url = APIParams.DLT_ANALYSE;
                break;
            case R.id.entranceViewThree:
                url = APIParams.FC3D_ANALYSE;
                break;
            case R.id.entranceViewFour:
                url = APIParams.LOTTERY_ASSISTANT;
                break;
        }
        if (url != null) {
            // The page address goes under webview_params, the same extra the panel binder uses for
            // links.
            v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                    .putExtra("webview_params", url));
        }
    }
}
