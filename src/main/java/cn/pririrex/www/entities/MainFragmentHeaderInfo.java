package cn.pririrex.www.entities;

/**
 * A section header row of a home tab: its title (which also picks where a tap goes), icons and
 * the id of the game or category it lists.
 */
public class MainFragmentHeaderInfo {
    private String title;
    private String id;
    private int leftImage;
    private int rightImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(int leftImage) {
        this.leftImage = leftImage;
    }

    public int getRightImage() {
        return rightImage;
    }

    public void setRightImage(int rightImage) {
        this.rightImage = rightImage;
    }
}
