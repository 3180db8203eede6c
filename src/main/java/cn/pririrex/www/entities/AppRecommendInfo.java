package cn.pririrex.www.entities;

/**
 * A recommended app of api/settings/apps: icon, name, overview and the download link.
 */
public class AppRecommendInfo {
    private String image;
    private String name;
    private String overview;
    private String file;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getFile() {
        return file;
    }
}
