/*
 * Reuses SendSsqActivity for the dlt plan screen. It swaps in dlt strings for the overdue dialog,
 * the default post text and the action bar title.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.utils.CircleCommonMethod;

import com.app.vipc.R;

public class SendDltActivity extends SendSsqActivity {

    @Override
    protected void overdueHint(String issueHint) {
        CircleCommonMethod.ExitDialog(getString(R.string.dltOverdue),
                getString(R.string.dltOverdueHintOne) + issueHint + getString(R.string.dltOverdueHintTwo),
                getString(R.string.confirm),
                getString(R.string.cancel),
                SendDltActivity.this, DaletouActivity.class);
    }

    @Override
    protected String executeContent() {

        // Typed text is sent as is, and a field holding only spaces counts as content since its
        // length is not 0; an empty field falls back to the shareDltPlan string.
        if(mContent.getText().toString() != null && mContent.getText().toString().length() != 0) {
            return mContent.getText().toString();
        }
        else{
            return getString(R.string.shareDltPlan);
        }

    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.shareDltPlan);
    }

}
