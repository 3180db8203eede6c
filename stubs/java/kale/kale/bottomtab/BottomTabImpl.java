// Stand-in for kale.kale.bottomtab.BottomTabImpl (not served): a tab of the bottom tab bar, and the
// listener told when a tab is checked or unchecked.
package kale.kale.bottomtab;

public interface BottomTabImpl {

    int getId();

    interface OnCheckedChangeListener {
        void onCheckedChanged(BottomTabImpl bottomTab, boolean isChecked);
    }
}
