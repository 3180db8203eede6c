package cn.pririrex.www.views;

import android.widget.TextView;

/**
 * The cell of one match result in SFCResultView.
 */
class SFCHolder {
	TextView result;
}
