package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.MyFansAdapter;
import cn.pririrex.www.entities.MyAttentionOrFansInfo;

import com.app.vipc.R;

import java.util.List;

/**
 * The users someone follows. type 1 is one's own list, where every row is marked followed.
 */
public class MyAttentionAdapter extends MyFansAdapter {

    public MyAttentionAdapter(List<MyAttentionOrFansInfo.AttentionOrFans> list, int type, BaseAttentionFansActivity.FansOrAttentionType fansOrAttentionType) {
        super(list, fansOrAttentionType, type == 1, R.string.NoAttention);
    }
}
