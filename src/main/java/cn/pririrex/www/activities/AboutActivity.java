package cn.pririrex.www.activities;

/**
 * The About screen that the personal tab opens; AboutDetailActivity does its work.
 */
public class AboutActivity extends AboutDetailActivity {
}
