package cn.pririrex.www.entities;

import java.util.List;

/**
 * A day's Kuai3 draws as the server answers them.
 */
public class Kuai3Info {
    private List<HighFrequencyLotteryInfo> list;

    public List<HighFrequencyLotteryInfo> getList() {
        return list;
    }
}
