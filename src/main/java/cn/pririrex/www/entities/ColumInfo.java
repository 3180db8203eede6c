package cn.pririrex.www.entities;

/**
 * A page of a column's articles with the column's banner image and description.
 */
public class ColumInfo extends ArticleInfo {
    private String banner;
    private String desc;

    public String getBanner() {
        return banner;
    }

    public String getDesc() {
        return desc;
    }
}
