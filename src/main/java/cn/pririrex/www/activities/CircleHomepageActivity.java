package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.adapters.CircleHomePagePostAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;

import java.util.List;

/**
 * A user's home page: his posts, newest first (GET community/users/:uid/posts/first|next). The
 * subclasses take the user (uid, avatar, name) in setInfo.
 */
public abstract class CircleHomepageActivity extends CircleBaseMainActivity {

    protected String uid;
    protected String avatar;
    protected String name;

    @Override
    protected abstract void setInfo(Bundle bundle);

    @Override
    protected String generateURL() {
        return mLoadingManager.getBaseUrl("http://o.circle-host.example/api/community/users/:uid/posts/first", ":uid", uid);
    }

    @Override
    protected String generateNextPageURL(String id) {
        return mLoadingManager.getBaseUrl("http://o.circle-host.example/api/community/users/:uid/posts/next/", ":uid", uid) + id;
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<CirclePostItemInfo> list) {
        return new CircleHomePagePostAdapter(list, true, CirclePostItemInfo.Type.HEADER, CirclePostItemInfo.Type.TEXT, CirclePostItemInfo.Type.ONE_TEXT_IMAGE, CirclePostItemInfo.Type.TEXT_IMAGES, CirclePostItemInfo.Type.SHARE_ARTICLE, CirclePostItemInfo.Type.SHARE_SOCCER_PLAN, CirclePostItemInfo.Type.SHARE_SSQ_DLT_PLAN, CirclePostItemInfo.Type.FUCAI_3D, CirclePostItemInfo.Type.SHARE_BASKETBALL_PLAN, CirclePostItemInfo.Type.PL3);
    }
}
