/*
 * Binds a recommended-user row: avatar, name and a follow button whose text and action follow the
 * item's focus flag. Tapping the button sends a logged-out user to the login page. Otherwise it
 * posts the current user's info plus the target uid, and on a response marks the item as followed
 * and posts RefreshFocusListEvent on the default EventBus. Tapping elsewhere on the row opens the
 * user's home page.
 */
package cn.pririrex.www.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.event.RefreshFocusListEvent;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.CircleCommonMethod;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of recommended users (RECOMMEND_FOCUS): a tap opens the user's page, the follow button
 * (login first) follows the user and posts RefreshFocusListEvent.
 */
public class CircleRecommendFocusBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    private List<CirclePostItemInfo> mList;

    public CircleRecommendFocusBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
        super(dataBindAdapter);
        mList = list;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        return new RecyclerViewBaseAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_user, parent, false));
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final CirclePostItemInfo item = mList.get(position);
        final AQuery aq = new AQuery(holder.itemView);
        final Context context = holder.itemView.getContext();
        aq.id(R.id.userAvatar).image(item.getAvatar(), true, true, 0, R.drawable.avatar_place_holder);
        aq.id(R.id.userName).text(item.getNickName());
        // An already-followed user gets a null listener, so a recycled row loses any follow action
        // it held.
        aq.id(R.id.userFocus).visible().text(item.isFocus() ? R.string.Focused : R.string.Focus).clicked(item.isFocus() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when tapped, not when bound, so a login made after binding counts.
                if (!StateManager.getDefaultInstance().isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Base params come from CircleCommonMethod.getUserInfo, and "target" names the
                // user to follow. If put fails, the error is only printed and the request is still
                // sent.
                JSONObject params = CircleCommonMethod.getUserInfo();
                try {
                    params.put("target", item.getUid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                aq.post("https://o.app-host.example/api/community/users/interests", params, JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject object, AjaxStatus status) {
                        // Any non-null JSON body counts as success. On a null body nothing changes
                        // and the button stays active.
                        if (object != null) {
                            // Only the item's flag changes here; the button text updates when the
                            // row is bound again.
                            item.setIsFocus(true);
                            EventBus.getDefault().post(new RefreshFocusListEvent());
                        }
                    }
                });
            }
        });
        // Set on each bind so the listener captures this row's item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleCommonMethod.toHomePage(item.getUid(), item.getNickName(), item.getAvatar(), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
