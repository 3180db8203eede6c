package cn.pririrex.www.entities;

/**
 * A splash picture (api/welcome): image is its path on the image host, sizes the widths it is
 * stored in (path-WIDTH.jpg).
 */
public class WelcomeInfo {
    private String image;
    private int[] sizes;

    public String getImage() {
        return image;
    }

    public int[] getSizes() {
        return sizes;
    }
}
