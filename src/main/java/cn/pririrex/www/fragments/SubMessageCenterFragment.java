/*
 * Message-center list fragment whose channel number, 0 to 3, picks both the endpoint and the row
 * type. Channels 0 and 1 use the community host and 2 and 3 the comment host; even numbers use the
 * "reply" path and odd ones the "mine" path. Each load posts userInfo with a callback from
 * mLoadingManager: first to the ".../first" URL, then to ".../next/" with the _id of the last
 * loaded message as cursor. A radio-button event moves the channel between the two hosts and
 * reloads the first page.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.DataEmptyHintAdapter;
import cn.pririrex.www.adapters.MessageCenterAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.event.MessageCenterRadioButtonCheckEvent;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import java.util.List;

public class SubMessageCenterFragment extends MessageBaseFragment {
    private int mChannel;

    @Override
    protected String generateURL() {
        String url;
        switch (getChannel()) {
            case 0:
                url = "https://o.app.example/api/community/reply/comments/first";
                break;
            case 1:
                url = "https://o.app.example/api/community/mine/comments/first";
                break;
            case 2:
                url = "https://cmt.app.example/api/comment/reply/comments/first";
                break;
            case 3:
                url = "https://cmt.app.example/api/comment/mine/comments/first";
                break;
            // A channel outside 0 to 3 gives a null URL, and getChannelType gives a null type for
            // it too.
            default:
                url = null;
                break;
        }
        return url;
    }

    @Override
    protected String generateNextPageURL(String id) {
        String url;
        switch (getChannel()) {
            case 0:
                url = "https://o.app.example/api/community/reply/comments/next/" + id;
                break;
            case 1:
                url = "https://o.app.example/api/community/mine/comments/next/" + id;
                break;
            case 2:
                url = "https://cmt.app.example/api/comment/reply/comments/next/" + id;
                break;
            case 3:
                url = "https://cmt.app.example/api/comment/mine/comments/next/" + id;
                break;
            default:
                url = null;
                break;
        }
        return url;
    }

    @Override
    protected int getChannel() {
        return mChannel;
    }

    @Override
    public void setChannel(int channel) {
        mChannel = channel;
    }

    @Override
    protected Enum getChannelType() {
        Type type;
        switch (getChannel()) {
            case 0:
                type = Type.CIRCLE_REPLY;
                break;
            case 1:
                type = Type.CIRCLE_MY;
                break;
            case 2:
                type = Type.ARTICLE_REPLY;
                break;
            case 3:
                type = Type.ARTICLE_MY;
                break;
            default:
                type = null;
                break;
        }
        return type;
    }

    @Override
    public void getFirstPageData(boolean hasAnimation) {
        if (hasAnimation) {
            setProgressBar();
        }
        // Nothing is requested while userInfo is null.
        if (userInfo != null) {
            String url = generateURL();
            aQuery.post(url, userInfo, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
        }
    }

    @Override
    public void getNextPageData(int itemCount, int maxLastVisiblePosition) {
        if (userInfo != null) {
            // Both parameters are unused; the cursor is the _id of the last message held in
            // mMessageInfo, so its list must hold at least one item.
            String url = generateNextPageURL(mMessageInfo.getList().get(mMessageInfo.getList().size() - 1).get_id());
            aQuery.post(url, userInfo, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
        }
    }

    @Override
    public boolean needLoadMore() {
        // More pages are requested only while the server's residue count is above zero.
        return mMessageInfo != null && mMessageInfo.getResidue() > 0;
    }

    @Override
    public void showFirstPageNoDataView() {
        DataEmptyHintAdapter adapter = new DataEmptyHintAdapter(null, DataEmptyHintAdapter.Type.MESSAGE_EMPTY);
        // Replaces the list adapter with an empty-state hint; the cast in onNextPageDataLoaded
        // fails while this hint adapter is set.
        mUltimateRecyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List list) {
        return new MessageCenterAdapter(list, getChannelType());
    }

    @Override
    public void onNextPageDataLoaded(List list) {
        MessageCenterAdapter adapter = (MessageCenterAdapter) mUltimateRecyclerView
                .getAdapter();
        adapter.addData(list);
    }

    public void onEventMainThread(MessageCenterRadioButtonCheckEvent event) {
        // Stops any running refresh indicator before switching.
        mUltimateRecyclerView.setRefreshing(false);
        int mode = event.getMode();
        // Mode 1 moves channels 2 and 3 down to 0 and 1, and mode 2 moves 0 and 1 up to 2 and 3,
        // keeping reply or mine, e.g. channel 1 with mode 2 becomes 3. Other modes keep the
        // channel, yet the first page still reloads.
        switch (mode) {
            case 1:
                if (mChannel >= 2) {
                    mChannel -= 2;
                }
                break;
            case 2:
                if (mChannel < 2) {
                    mChannel += 2;
                }
                break;
            default:
                break;
        }
        // Reloads without the progress bar.
        getFirstPageData(false);
    }
}
