/*
 * Declares no members; it only gives SendCircleBaseActivity an abstract subtype.
 */
package cn.pririrex.www.activities;

public abstract class LotteryBaseActivity extends SendCircleBaseActivity{
}
