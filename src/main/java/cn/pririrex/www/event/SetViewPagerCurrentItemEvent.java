package cn.pririrex.www.event;

/**
 * Asks the match live screen to show the page at this index.
 */
public class SetViewPagerCurrentItemEvent {
    private int currentItem;

    public SetViewPagerCurrentItemEvent(int currentItem) {
        this.currentItem = currentItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
