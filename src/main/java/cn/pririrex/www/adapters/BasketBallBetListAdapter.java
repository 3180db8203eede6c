/*
 * Adapts the soccer bet list to basketball by overriding the hooks its superclass calls. It
 * supplies a basketball row layout and six checkbox ids, swaps the odds sources for rfsf and sf
 * odds, and reports type 2 and non-football. Selections are routed into the sf, rfsf and dxf
 * fields of a plan item, and the football fields are cleared. The constructors pass straight
 * through to SoccerBetListAdapter, and CREATOR rebuilds an instance from a Parcel.
 */
package cn.pririrex.www.adapters;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.pririrex.www.entities.SoccerBetOddsInfo;
import cn.pririrex.www.entities.SoccerBetOddsItemInfo;
import cn.pririrex.www.entities.SoccerBetPlanInfo;
import cn.pririrex.www.entities.SoccerBetPlanItemInfo;

import com.app.vipc.R;

import java.util.List;

public class BasketBallBetListAdapter extends SoccerBetListAdapter {
    @Override
    protected int getListItemLayoutResId() {
        return R.layout.item_jclq_bet;
    }
    /**
     * Six ids in a fixed order; the superclass gets this same shared array on every call.
     */
    private static final int[] BASKETBALL_CHECKBOXIDS = {R.id.win, R.id.lose, R.id.JCWin, R.id.JCLose, R.id.dxfLarge, R.id.dxfSmall};
    @Override
    protected int[] getCheckboxids() {
        return BASKETBALL_CHECKBOXIDS;
    }

    /**
     * Lose maps to position 0 and value "2", win to position 1 and value "1".
     */
    @Override
    protected int getLosePosition() {
        return 0;
    }
    @Override
    protected String getWinValue() {
        return "1";
    }
    @Override
    protected int getWinPosition() {
        return 1;
    }
    @Override
    protected String getLoseValue() {
        return "2";
    }

    @Override
    @NonNull
    protected String[] generateStrings() {
        // Two empty strings rather than null, as the @NonNull annotation promises.
        return new String[]{"", ""};
    }

    @Override
    protected boolean getIsFootball() {
        return false;
    }

    @Override
    protected double[] getRqspfOdds(SoccerBetOddsItemInfo item) {
        return item.getRfsfOdds();
    }
    @Override
    protected double[] getSfOdds(SoccerBetOddsItemInfo item) {
        return item.getSfOdds();
    }
    @Override
    protected void setSelectData(SoccerBetPlanItemInfo itemInfo, String[] spf, String[] rqspf, String[] dxf) {
        itemInfo.setSf(spf);
        itemInfo.setRfsf(rqspf);
        itemInfo.setSpf(null);
        itemInfo.setRqspf(null);
        itemInfo.setDxf(dxf);
    }
    @Override
    protected int getType() {
        return 2;
    }
    @Override
    protected String[] getSelectionsArray(SoccerBetPlanItemInfo item) {
        return item.getSf();
    }

    @Override
    protected String[] getRqSelectionsArray(SoccerBetPlanItemInfo item) {
        return item.getRfsf();
    }

    @Override
    @NonNull
    protected String getWinAndLoseString(boolean rq) {
        // true yields the first label and false the second, and both end in a space.
        return rq ? "主胜 " : "主负 ";
    }


    public BasketBallBetListAdapter(List<SoccerBetOddsInfo> list, Activity activity) {
        super(list, activity);
    }

    public BasketBallBetListAdapter(List<SoccerBetOddsInfo> list, Activity activity, SoccerBetPlanInfo planInfo) {
        super(list, activity, planInfo);
    }


    public BasketBallBetListAdapter(Parcel in) {
        super(in);
    }


    /**
     * Required by Parcelable; each created instance goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<BasketBallBetListAdapter> CREATOR = new Parcelable.Creator<BasketBallBetListAdapter>() {
        @Override
        public BasketBallBetListAdapter createFromParcel(Parcel in) {
            return new BasketBallBetListAdapter(in);
        }

        @Override
        public BasketBallBetListAdapter[] newArray(int size) {
            return new BasketBallBetListAdapter[size];
        }
    };
}
