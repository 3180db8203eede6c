/*
 * Supplies the local lottery screen's layout and three number-game codes, shown at positions 0 to
 * 2, to LotteryResultBaseFragment; its sport code and position lists are both empty.
 */
package cn.pririrex.www.fragments;

import com.app.vipc.R;

/**
 * The local (provincial) number games of the result lobby.
 */
public class LocalLotteryResultFragment extends LotteryResultBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_lottery_result;
    }

    @Override
    protected String[] getDigitArray() {
        return new String[]{"df61", "nyfc36x7", "hn4j1"};
    }

    @Override
    protected int[] getDigitPosArray() {
        // Three positions, the same count as the codes in getDigitArray.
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
}
