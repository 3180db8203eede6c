/*
 * Supplies the base lobby with three number-game codes and no sports, then adds click handling
 * after the base has drawn the rows. For each code present under "digit", it sets a listener on
 * the child of lobbyLayout at the matching position. A tap builds a Bundle from the game's own
 * JSON and opens one of two activities, chosen by the code's suffix.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;

import com.app.vipc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * The high-frequency games of the result lobby. Their rows open today's draws of the game
 * (Kuai3 games, codes ending in "k3", in Kuai3ResultListActivity) instead of the paged list.
 */
public class HighFrequencyLotteryFragment extends LotteryResultBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_high_frequency_lottery;
    }

    @Override
    protected String[] getDigitArray() {
        return new String[]{"cqssc", "gd11x5", "jsk3"};
    }

    @Override
    protected int[] getDigitPosArray() {
        // Matched by index with getDigitArray: code i is drawn in child i of lobbyLayout.
        return new int[]{0, 1, 2};
    }

    @Override
    protected String[] getSportArray() {
        return new String[]{};
    }

    @Override
    protected int[] getSportPosArray() {
        return new int[]{};
    }

    @Override
    public void handleData(JSONObject data) {
        // The base handles the data first, so this pass only adds listeners to rows it has already
        // built.
        super.handleData(data);
        JSONObject digit = JSONUtils.getJSONObject(data, "digit", null);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lobbyLayout);
        for (int i = 0; i < getDigitArray().length; i++) {
            // Declared final so the anonymous listener can capture it; each row captures its own
            // game.
            final JSONObject game = JSONUtils.getJSONObject(digit, getDigitArray()[i], null);
            // A game missing from the answer keeps whatever listener its row had; no new one is
            // set.
            if (game == null) {
                continue;
            }
            linearLayout.getChildAt(getDigitPosArray()[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = JSONUtils.getString(game, "game", "");
                    // Only the suffix decides. "jsk3" opens Kuai3ResultListActivity with 4, while
                    // "cqssc" and "gd11x5" open HighFrequencyListActivity with 3.
                    boolean kuai3 = code.endsWith("k3");
                    Bundle bundle = new Bundle();
                    bundle.putString("game", code);
                    bundle.putString("real_name", JSONUtils.getString(game, "name", ""));
                    // The key is spelled "categrory" as written; the receiver must read that exact
                    // key.
                    bundle.putInt("categrory", kuai3 ? 4 : 3);
                    // Formatted at tap time from the device clock, in the default time zone, as
                    // yyyy-MM-dd.
                    bundle.putString("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    startActivity(new Intent(getActivity(), kuai3 ? Kuai3ResultListActivity.class
                            : HighFrequencyListActivity.class).putExtras(bundle));
                }
            });
        }
    }
}
