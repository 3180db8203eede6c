package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of the message center: the messages and how many are left after it.
 */
public class MessageInfo {
    private List<MessageItemInfo> list;
    private int residue;

    public List<MessageItemInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }
}
