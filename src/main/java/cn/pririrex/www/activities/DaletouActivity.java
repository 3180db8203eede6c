package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.APIParams;

/**
 * The DLT plan picker: SSQActivity's three pages with 35 front (red) and 12 back (blue) numbers;
 * a recommendation takes at least 5 red and 2 blue.
 */
public class DaletouActivity extends SSQActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("选择方案－大乐透");
    }

    @Override
    public String getUrl() {
        return APIParams.DALETOU_ISSUES;
    }

    @Override
    public String getType() {
        return "dlt";
    }

    @Override
    public String[] getRedBall() {
        String[] red = new String[35];
        for (int i = 0; i < red.length; i++) {
            red[i] = String.format("%02d", i + 1);
        }
        return red;
    }

    @Override
    public String[] getBlueBall() {
        String[] blue = new String[12];
        System.arraycopy(getRedBall(), 0, blue, 0, blue.length);
        return blue;
    }

    @Override
    public int getJHRedMin() {
        return 5;
    }

    @Override
    public int getJHBlueMin() {
        return 2;
    }

    // 12 back numbers, at most 4 of them recommended.
    @Override
    public int getSHBlueMax() {
        return 8;
    }
}
