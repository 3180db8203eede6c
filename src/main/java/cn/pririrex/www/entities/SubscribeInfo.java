/*
 * Mutable row model with getter and setter pairs and no checks. The selected flag defaults to
 * false, position to 0, and the strings to null.
 */
package cn.pririrex.www.entities;

/**
 * A game or site on the subscription screen; position is its index in the full list.
 */
public class SubscribeInfo {
    private String _id;
    private String name;
    private String favicon;
    private int position;
    /**
     * Only stored and returned here; toggling it does nothing else by itself.
     */
    private boolean selected;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
