package cn.pririrex.www.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.Store;

/** What the circle tests share: the texts a screen shows, and the community as seeded. */
final class CircleSupport {
    private CircleSupport() {
    }

    /** Store's community back to its seeds (stubs/data): other tests' posts, comments and follows go. */
    static void seedsOnly() {
        Store.posts.removeIf(p -> !p.get("_id").getAsString().startsWith("56e0a1"));
        Store.comments.removeIf(c -> c.has("postId") && !c.get("_id").getAsString().startsWith("56e0c3"));
        Store.follows.removeIf(f -> !(f.get("uid").getAsString().equals("5600a1b2c3d4e5f600000001")
                && f.get("target").getAsString().equals("5600a1b2c3d4e5f600000002")));
    }

    /** Every visible TextView below view, one a line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /** The row of a list (RecyclerView below view) that shows text. */
    static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (texts(((ViewGroup) view).getChildAt(i)).contains(text)) {
                    return ((ViewGroup) view).getChildAt(i);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }
}
