package kale.bottombar;

public final class R {
    public static final class layout {
        public static final int bottom_tab_main = 0x7f03004d;
    }
    public static final class string {
        public static final int app_name = 0x7f0600d6;
    }
    public static final class id {

        public static final int tab_btn = 0x7f0b011f;
        public static final int tab_hint = 0x7f0b0120;

    }
    public static final class styleable {
        public static final int[] BottomTab = {
                0x01010098, 0x0101014f, 0x0101016d
        };

        public static final int BottomTab_android_drawableTop = 2;
        public static final int BottomTab_android_text = 1;
        public static final int BottomTab_android_textColor = 0;
    }

}
