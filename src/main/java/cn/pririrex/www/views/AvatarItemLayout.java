/*
 * Inflates the avatar row into itself. The avatar image comes from the login state that
 * StateManager holds, or setBitmapImage shows a bitmap the caller already has.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.StateManager;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.app.vipc.R;

/**
 * The avatar row of the account screen: a title and the user's avatar on the right.
 */
public class AvatarItemLayout extends RelativeLayout {
    private AQuery mAq;

    public AvatarItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_avatar, this);
        mAq = new AQuery(this);
    }

    /**
     * Shows the logged-in user's avatar, or the placeholder.
     */
    public void setImage() {
        ImageOptions options = new ImageOptions();
        options.round = 100;
        // The fallback appears when the avatar address cannot be loaded, so a logged-in user with
        // a bad address still sees the placeholder.
        options.fallback = R.drawable.new_avatar_place_holder;
        if (StateManager.getDefaultInstance().isLogin()) {
            // The cast relies on isLogin being checked just above, so the current state is taken
            // to be a LoginState.
            mAq.id(R.id.avatarImage).image(((LoginState) StateManager.getDefaultInstance().getCurState()).getAvatar(), options);
        } else {
            mAq.id(R.id.avatarImage).image(R.drawable.new_avatar_place_holder);
        }
    }

    public void setBitmapImage(Bitmap bitmap) {
        mAq.id(R.id.avatarImage).image(bitmap);
    }
}
