package cn.pririrex.www.entities;

/**
 * A basketball match result: the odds of handicap win/lose (rfspf), over/under (dxf, line dxfx,
 * "--" when none) and winning margin (sfc); spf holds the win/lose odds.
 */
public class BasketballLotteryResultInfo extends AthleticLotteryResultInfo {
    private double rfspf;
    private double dxf;
    private double sfc;
    private String dxfx;

    public double getRfspf() {
        return rfspf;
    }

    public double getDxf() {
        return dxf;
    }

    public double getSfc() {
        return sfc;
    }

    public String getDxfx() {
        return dxfx;
    }
}
