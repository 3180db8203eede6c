package cn.pririrex.www.entities;

/**
 * A row of the game or site detail list; type is its view type (0 an article or rating row, 1 an
 * empty row).
 */
public class DetailTypeItemInfo {
    public int type;

    public DetailTypeItemInfo(int type) {
        this.type = type;
    }
}
