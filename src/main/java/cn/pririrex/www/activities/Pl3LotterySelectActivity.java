/*
 * Reuses the 3D selection screen for the pl3 lottery, replacing only the type key, the issues path
 * it requests and the short label.
 */
package cn.pririrex.www.activities;

public class Pl3LotterySelectActivity extends FC3DLotterySelectActivity {

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public String getType() {
        return "pl3";
    }

    @Override
    public String getUrl() {
        return "pl3/issues";
    }

    @Override
    protected String getTypeText() {
        return "排三";
    }
}
