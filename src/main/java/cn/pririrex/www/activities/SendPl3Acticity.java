/*
 * Reuses the Send3DActivity screen for 排列三 plans, overriding only the "pl3" type key, the send
 * type, the overdue hint prefix, the title and the type name.
 */
package cn.pririrex.www.activities;

public class SendPl3Acticity extends Send3DActivity {
    private static final int CIRCLE_TYPE = 8;
    @Override
    protected String getType() {
        return "pl3";
    }

    @Override
    protected String getOverdueHint() {
        return "亲，排列三第";
    }

    @Override
    protected int getSendType() {
        return CIRCLE_TYPE;
    }

    @Override
    protected String getActionBarTitle() {
        return "分享排列三方案";
    }

    @Override
    protected String getTypeName() {
        return "排列三";
    }
}
