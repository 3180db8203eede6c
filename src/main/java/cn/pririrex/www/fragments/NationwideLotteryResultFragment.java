package cn.pririrex.www.fragments;

import com.app.vipc.R;

/**
 * The nationwide games of the result lobby: three number games, then the sporttery rows (colour
 * bars at 3, 5, 6 and 7, the football pool grid at 4).
 */
public class NationwideLotteryResultFragment extends LotteryResultBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nationwide_lottery_result;
    }

    @Override
    protected String[] getDigitArray() {
        return new String[]{"ssq", "dlt", "fc3d"};
    }

    @Override
    protected int[] getDigitPosArray() {
        return new int[]{0, 1, 2};
    }

    @Override
    protected String[] getSportArray() {
        return new String[]{"jczq", "sfc", "jclq", "dc", "dcsfgg"};
    }

    @Override
    protected int[] getSportPosArray() {
        return new int[]{3, 4, 5, 6, 7};
    }
}
