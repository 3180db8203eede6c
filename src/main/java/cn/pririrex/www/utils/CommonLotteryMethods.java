/*
 * Shows a 3D lottery plan in Android views through AQuery, and also shows a red and blue result
 * line for other draw types. executeData is the entry point. It fills the issue line and the drawn
 * numbers, then shows only the first of the zx, z3 or z6 sections that is present. zx goes to
 * executeZhiXuanBalls for per-position rows and to ZuXuanBalls for the kill row; z3 and z6 go
 * through zuXuanExecute and zuXuanBallsDisplay to ZuXuanBalls. Every row ends in drawBalls, and
 * all methods share the static fields of FuCaiViewHolder, so initNumberLayout must run before the
 * row methods. rebuild3DInfo turns empty number arrays into null so the display treats those parts
 * as absent.
 */
package cn.pririrex.www.utils;

import android.view.View;
import android.view.ViewStub;

import cn.pririrex.www.entities.CircleSolutionPostItemInfo;
import cn.pririrex.www.entities.FC3DInfo;
import cn.pririrex.www.entities.FC3DInfo.Numbers;
import cn.pririrex.www.entities.FC3DInfo.NumbersResult;
import cn.pririrex.www.entities.FC3DInfo.ZhiXuanResult;
import cn.pririrex.www.entities.FC3DInfo.ZhiXuanUnit;
import cn.pririrex.www.entities.FC3DInfo.ZhiXuanUnitResult;
import cn.pririrex.www.entities.FC3DInfo.ZuThreeAndZuSix;
import cn.pririrex.www.entities.FC3DInfo.ZuThreeAndZuSixResult;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.Arrays;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 彩种共有方法
 *
 */
public class CommonLotteryMethods {
	/**
	 * 显示福彩3D方案数据
	 * 
	 */	
	public static void executeData(AQuery aq,FC3DInfo info, String lotteryStatus,String name) {
		// A null info leaves every view untouched. initNumberLayout runs first because every row
		// method below reads the three containers it stores.
		if (info != null) {
			initNumberLayout(aq);
			// The issue line is the name, a space, the display issue, then the cycle string
			// appended with no separator.
			String cycle = name+" "+info.getDisplayIssue()+aq.getContext().getString(R.string.cycle);
			// ISSUE is never assigned in this class, so the caller must bind it before calling.
			FuCaiViewHolder.ISSUE.setText(cycle);
			// display result
			String [] tem = info.getResult();
			// The container is looked up again on each call. If it is still a ViewStub, the
			// inflated view replaces it in the field.
			FuCaiViewHolder.ResultView = aq.id(R.id.lottery_result).getView();
			if (tem!=null) {
				if(FuCaiViewHolder.ResultView instanceof ViewStub){
					FuCaiViewHolder.ResultView = ((ViewStub) FuCaiViewHolder.ResultView).inflate();
				}else {
					FuCaiViewHolder.ResultView.setVisibility(View.VISIBLE);
				}
				// Each number gets two leading spaces, so {"1","5","8"} becomes "  1  5  8".
				String result = "";
				for (String red : tem) {
					result += "  "+red;
				}
				aq.id(R.id.redBall).text(result);
			} else {
				// An uninflated stub draws nothing, so only an inflated view needs hiding.
				if(!(FuCaiViewHolder.ResultView instanceof ViewStub)){
					FuCaiViewHolder.ResultView.setVisibility(View.GONE);
				}
			}
			// Only one section is drawn: zx wins over z3, and z3 wins over z6.
			if (info.getZx() != null) {// 直选
				
				// Further down, the kill row passes isZhiXuan true when a jianhao or danhao unit
				// is present, which keeps its unit label INVISIBLE. When the kill row is alone it
				// passes false, and the label becomes GONE.
				initPlanType(lotteryStatus,aq.getContext().getString(R.string.zx));
				
				// jianhao data
				ZhiXuanUnit zhiXuanJianHao = info.getZx().getJh();
				// shahao data
				Numbers zhiXuanShaHao = info.getZx().getSh();
				// danhao data
				ZhiXuanUnit zhiXuanDanHao = info.getZx().getDh();
				// 开奖结果列表
				ZhiXuanResult zhiXuanResult = info.getZx().getBonus();
				// 建号
				ZhiXuanUnitResult jhresult = null;
				// 胆号结果
				ZhiXuanUnitResult dhresult = null;
				// 杀号结果
				int[] shaHaoNumber = null;
				// Without bonus data all three result holders stay null, and no row gets winning
				// highlights.
				if (zhiXuanResult != null) {
					// 建号中奖号码
					jhresult = zhiXuanResult.getJh();
					// 胆号中奖号码
					dhresult = zhiXuanResult.getDh();
					// 杀号中奖号码
					NumbersResult shResult = zhiXuanResult.getSh();
					if (shResult != null) {
						//得到杀号numbers
						shaHaoNumber = shResult.getNumbers();
					}
				}

				// display jianhao numbers
				executeZhiXuanBalls(zhiXuanJianHao, FuCaiViewHolder.JianHaoViews, R.string.jianhao, R.drawable.ssq_tuijian,lotteryStatus,jhresult);
				// display danhao numbers
				executeZhiXuanBalls(zhiXuanDanHao, FuCaiViewHolder.DanHaoViews, R.string.danhao, R.drawable.ssq_dan,lotteryStatus,dhresult);
				// display shahao numbers
				if (zhiXuanJianHao == null && zhiXuanDanHao == null) {
					// if there only has shahao data
					ZuXuanBalls(zhiXuanShaHao, FuCaiViewHolder.ShaHaoViews, R.string.shahao, R.drawable.ssq_sha, false,lotteryStatus,shaHaoNumber);
				} else {
					// 还有胆建号
					ZuXuanBalls(zhiXuanShaHao, FuCaiViewHolder.ShaHaoViews, R.string.shahao, R.drawable.ssq_sha, true,lotteryStatus,shaHaoNumber);
				}
			} else if (info.getZ3() != null) {//组三
				// z3 and z6 share the ZuThreeAndZuSix type, so both take the same path; only the
				// plan label differs.
				initPlanType(lotteryStatus,aq.getContext().getString(R.string.z3));
				ZuThreeAndZuSixResult zu3Result = info.getZ3().getBonus();
				zuXuanExecute(aq,info.getZ3(), lotteryStatus,zu3Result);
			} else if (info.getZ6() != null) {//组六
				initPlanType(lotteryStatus,aq.getContext().getString(R.string.z6));
				ZuThreeAndZuSixResult zu6Result = info.getZ6().getBonus();
				zuXuanExecute(aq,info.getZ6(), lotteryStatus,zu6Result);
			}
		}
	}
	
	/**
	 * A null status shows the bare type. "done" or "bonus" appends the drawn suffix, and any other
	 * string appends the not-drawn suffix.
	 */
	private static void initPlanType(String lotteryStatus, String type) {
		if (lotteryStatus == null) {
			FuCaiViewHolder.type.setText(type);
		} else {
			if (lotteryStatus.equals("done") || lotteryStatus.equals("bonus")) {
				FuCaiViewHolder.type.setText(type + "(已开奖)");
			} else {
				FuCaiViewHolder.type.setText(type + "(未开奖)");
			}
		}
	}
	
	/**
	 * 执行展示组选
	 * 
	 */	
	public static void zuXuanExecute(AQuery aq,ZuThreeAndZuSix data, String lotteryStatus,ZuThreeAndZuSixResult zuXuanResult) {
		// 建号
		Numbers jianHao = null;
		// 建号结果
		NumbersResult jhResult = null;
		// 胆号结果
		NumbersResult dhResult = null;
		// 杀号结果
		NumbersResult shResult = null;

		// A result part is read only when its plan part exists, so a row that is absent never gets
		// highlight indices.
		if (data.getJh() != null) {
			jianHao = data.getJh();
			if (zuXuanResult != null)
				jhResult = zuXuanResult.getJh();
		}

		Numbers shaHao = null;
		if (data.getSh() != null) {
			shaHao = data.getSh();
			if (zuXuanResult != null)
				shResult = zuXuanResult.getSh();
		}

		Numbers danHao = null;
		if (data.getDh() != null) {
			danHao = data.getDh();
			if (zuXuanResult != null)
				dhResult = zuXuanResult.getDh();
		}

		// Absent parts are passed as null, and ZuXuanBalls hides the matching row.
		zuXuanBallsDisplay(jianHao, shaHao, danHao,lotteryStatus,jhResult,shResult,dhResult);
	}
	
	/**
	 * Stores the three row containers in shared static fields. They may still be ViewStubs, which
	 * the row methods inflate on first use.
	 */
	public static void initNumberLayout(AQuery aq){
		FuCaiViewHolder.JianHaoViews = aq.id(R.id.JianHaoLayout).getView();
		FuCaiViewHolder.DanHaoViews = aq.id(R.id.DanHaoLayout).getView();
		FuCaiViewHolder.ShaHaoViews = aq.id(R.id.ShaHaoLayout).getView();
	}

	/**
	 * 
	 * 组选的展示
	 * 
	 */
	public static void zuXuanBallsDisplay(Numbers jianHao, Numbers shaHao,
			Numbers danHao,String lotteryStatus,NumbersResult jhresult,NumbersResult shresult,NumbersResult dhresult) {
		//建号中奖号码
		int [] jhNumber = null;
		//胆号中奖号码
		int [] dhNumber = null;
		//杀号中奖号码
		int [] shNumber = null;
		// A null result part leaves its index array null, and drawBalls then skips highlighting
		// for that row.
		if(jhresult != null){
			jhNumber = jhresult.getNumbers();
		}
		if(shresult != null){
			shNumber = shresult.getNumbers();
		}
		if(dhresult != null){
			dhNumber = dhresult.getNumbers();
		}

		// display
		ZuXuanBalls(jianHao, FuCaiViewHolder.JianHaoViews,R.string.jianhao, R.drawable.ssq_tuijian, false,lotteryStatus,jhNumber);
		// All three rows pass isZhiXuan false, so drawBalls removes their unit label.
		ZuXuanBalls(shaHao, FuCaiViewHolder.ShaHaoViews, R.string.shahao,R.drawable.ssq_sha, false,lotteryStatus,shNumber);
		ZuXuanBalls(danHao, FuCaiViewHolder.DanHaoViews, R.string.danhao,R.drawable.ssq_dan, false,lotteryStatus,dhNumber);
	}

	/**
	 * Draws a plain number group using only the hundreds row of holderView and hides the decade
	 * and unit rows. Reassigning holderView after inflate changes only the local variable;
	 * initNumberLayout refreshes the shared field on the next executeData call.
	 */
	public static void ZuXuanBalls(Numbers data, View holderView,
			int tagStringResId, int tagResId, boolean isZhiXuan,String lotteryStatus,
			int[] result) {
		if (data != null) {
			if(holderView instanceof ViewStub){
				holderView = ((ViewStub)holderView).inflate();
			}else {
				holderView.setVisibility(View.VISIBLE);
			}
			// An AQuery rooted at this group makes the hundreds, decade, unit and typeTag ids
			// resolve inside it, since each group reuses the same ids.
			FuCaiViewHolder.aQuery = new AQuery(holderView);
			FuCaiViewHolder.hundredView = FuCaiViewHolder.aQuery.id(R.id.hundreds)
					.getView();
			FuCaiViewHolder.decadeView = FuCaiViewHolder.aQuery.id(R.id.decade).getView();
			FuCaiViewHolder.unitView = FuCaiViewHolder.aQuery.id(R.id.unit).getView();
			FuCaiViewHolder.tag = FuCaiViewHolder.aQuery.id(R.id.typeTag).getTextView();
			FuCaiViewHolder.tag.setText(tagStringResId);
			FuCaiViewHolder.tag.setBackgroundResource(tagResId);
			String[] redBalls = data.getNumbers();
			if (redBalls != null) {
				// Sorts in place as strings, so {"7","2","5"} becomes {"2","5","7"}, but "10"
				// would sort before "9".
				Arrays.sort(redBalls);//红球排序
				if(FuCaiViewHolder.hundredView instanceof ViewStub){
					FuCaiViewHolder.hundredView = ((ViewStub)FuCaiViewHolder.hundredView).inflate();
				}else {
					FuCaiViewHolder.hundredView.setVisibility(View.VISIBLE);
				}
				FuCaiViewHolder.tag = FuCaiViewHolder.aQuery.id(R.id.typeTag).getTextView();
				FuCaiViewHolder.tag.setText(tagStringResId);
				FuCaiViewHolder.tag.setBackgroundResource(tagResId);
				//直选默认不显示 "位"
				if (isZhiXuan)
					drawBalls(new AQuery(FuCaiViewHolder.hundredView), redBalls, 0,lotteryStatus,result);
				else
					drawBalls(new AQuery(FuCaiViewHolder.hundredView), redBalls, -1,lotteryStatus,result);
				// A grouped list fills only the hundreds row. The decade and unit rows are hidden
				// if they were already inflated.
				if(!(FuCaiViewHolder.decadeView instanceof ViewStub)){
					FuCaiViewHolder.decadeView.setVisibility(View.GONE);
				}
				if(!(FuCaiViewHolder.unitView instanceof ViewStub)){
					FuCaiViewHolder.unitView.setVisibility(View.GONE);
				}
			} else {
				// With no numbers the row is hidden, but the tag set above keeps its text.
				if(!(FuCaiViewHolder.hundredView instanceof ViewStub))
					FuCaiViewHolder.hundredView.setVisibility(View.GONE);
			}
		} else {
			// A null data part hides the whole group unless it is still an uninflated stub.
			if(!(holderView instanceof ViewStub))
				holderView.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws a direct-selection unit as up to three rows, mapping bai, shi and ge to the hundreds,
	 * decade and unit rows, each labelled with its position string. The matching arrays in result
	 * give the positions to highlight in each row.
	 */
	public static void executeZhiXuanBalls(ZhiXuanUnit zhiXuanData, View holderView, int tagStringResId, int tagResId,String lotteryStatus,ZhiXuanUnitResult result) {
		int[] bai = null;
		int[] shi = null;
		int[] ge = null;
		if(zhiXuanData != null){
			if(holderView instanceof ViewStub){
				holderView = ((ViewStub)holderView).inflate();
			}else {
				holderView.setVisibility(View.VISIBLE);
			}
			FuCaiViewHolder.aQuery = new AQuery(holderView);
			FuCaiViewHolder.tag = FuCaiViewHolder.aQuery.id(R.id.typeTag).getTextView();
			FuCaiViewHolder.tag.setText(tagStringResId);
			FuCaiViewHolder.tag.setBackgroundResource(tagResId);
			FuCaiViewHolder.hundredView = FuCaiViewHolder.aQuery.id(R.id.hundreds).getView();
			FuCaiViewHolder.decadeView = FuCaiViewHolder.aQuery.id(R.id.decade).getView();
			FuCaiViewHolder.unitView = FuCaiViewHolder.aQuery.id(R.id.unit).getView();
			// A null result leaves bai, shi and ge null, so no row is highlighted.
			if(result != null){
				bai = result.getBai();
				shi = result.getShi();
				ge = result.getGe();
			}
			// A row is shown when its array is non-null. An empty array still shows the row with
			// every ball slot hidden; rebuild3DInfo turns such arrays into null, which hides the
			// row instead.
			if(zhiXuanData.getBai() != null){
				if(FuCaiViewHolder.hundredView instanceof ViewStub){
					FuCaiViewHolder.hundredView = ((ViewStub)FuCaiViewHolder.hundredView).inflate();
				}else {
					FuCaiViewHolder.hundredView.setVisibility(View.VISIBLE);
				}
				drawBalls(new AQuery(FuCaiViewHolder.hundredView), zhiXuanData.getBai(),
						R.string.hundreds,lotteryStatus,bai);
			} else {
				if(!(FuCaiViewHolder.hundredView instanceof ViewStub))
					FuCaiViewHolder.hundredView.setVisibility(View.GONE);
			}
	
			if(zhiXuanData.getShi() != null){
				if(FuCaiViewHolder.decadeView instanceof ViewStub){
					FuCaiViewHolder.decadeView = ((ViewStub)FuCaiViewHolder.decadeView).inflate();
				}else {
					FuCaiViewHolder.decadeView.setVisibility(View.VISIBLE);
				}
				drawBalls(new AQuery(FuCaiViewHolder.decadeView), zhiXuanData.getShi(),
						R.string.decade,lotteryStatus,shi);
			} else {
				if(!(FuCaiViewHolder.decadeView instanceof ViewStub))
					FuCaiViewHolder.decadeView.setVisibility(View.GONE);
			}
	
			if(zhiXuanData.getGe() != null){
				if(FuCaiViewHolder.unitView instanceof ViewStub){
					FuCaiViewHolder.unitView = ((ViewStub)FuCaiViewHolder.unitView).inflate();
				}else {
					FuCaiViewHolder.unitView.setVisibility(View.VISIBLE);
				}
				drawBalls(new AQuery(FuCaiViewHolder.unitView), zhiXuanData.getGe(),
						R.string.unit,lotteryStatus,ge);
			} else {
				if(!(FuCaiViewHolder.unitView instanceof ViewStub))
					FuCaiViewHolder.unitView.setVisibility(View.GONE);
			}
		} else {
			if(!(holderView instanceof ViewStub))
				holderView.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * 执行一行号码的方法
	 * 
	 */
	public static void drawBalls(AQuery aQuery, String[] data,
			int unitResId,String lotteryStatus,int[] result) {
		// unitResId selects the label mode: 0 hides the label but keeps its space, a positive
		// string id shows that text, and a negative value such as -1 removes the label from
		// layout.
		if(unitResId==0){
			aQuery.id(R.id.unitText).visibility(View.INVISIBLE);
		}else{
			if (unitResId > 0) {
				aQuery.id(R.id.unitText).visibility(View.VISIBLE)
						.text(unitResId);
			} else {
				aQuery.id(R.id.unitText).visibility(View.GONE);
			}
		}

		// Entry i goes into slot ball_(i+1) through getBallResId, inflating a stub slot on first
		// use. After the draw ("done" or "bonus") every ball starts with the lose background, and
		// winners are repainted below; otherwise balls get the default red background.
		for (int i = 0; i < data.length; i++) {
			FuCaiViewHolder.ball = aQuery.id(getBallResId(i)).getView();
			if(FuCaiViewHolder.ball instanceof ViewStub){
				FuCaiViewHolder.ball = ((ViewStub)FuCaiViewHolder.ball).inflate();
			}else {
				FuCaiViewHolder.ball.setVisibility(View.VISIBLE);
			}
			if (lotteryStatus == null) {
				aQuery.id(FuCaiViewHolder.ball).text(data[i]).background(R.drawable.circle_red_ball);
			} else if(lotteryStatus.equals("done")||lotteryStatus.equals("bonus")){
				aQuery.id(FuCaiViewHolder.ball).text(data[i]).background(R.drawable.red_ball_lose);//已经出了这期开奖号
			} else {
				aQuery.id(FuCaiViewHolder.ball).text(data[i]).background(R.drawable.circle_red_ball);
			}
		}

		// Slots from data.length up to 7 are hidden so that a slot shown by an earlier, longer row
		// disappears. With three numbers, ball_4 through ball_8 are hidden.
		for (int i = data.length; i < 8; i++) {
			FuCaiViewHolder.ball = aQuery.id(getBallResId(i)).getView();
			if(!(FuCaiViewHolder.ball instanceof ViewStub)){
				FuCaiViewHolder.ball.setVisibility(View.GONE);
			}
		}

		//对中奖理论值背景色进行变色
		if (lotteryStatus!=null) {
			switch (lotteryStatus) {
			case "done":
			case "bonus":
				
				// Entries of result are child indices in the ballRoot FlowLayout, not ball values.
				// For example, result {1} gives child 1 the default red background again, while
				// the others keep the lose background.
				if (result!= null) {
					for(int i : result)
					{
						((FlowLayout)aQuery.id(R.id.ballRoot).getView())
							.getChildAt(i).setBackgroundResource(R.drawable.circle_red_ball);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Maps slots 0 to 7 onto ball_1 to ball_8. Any other index returns 0.
	 */
	public static int getBallResId(int i) {
		int value = 0;
		switch (i) {
		case 0:
			value = R.id.ball_1;
			break;
		case 1:
			value = R.id.ball_2;
			break;
		case 2:
			value = R.id.ball_3;
			break;
		case 3:
			value = R.id.ball_4;
			break;
		case 4:
			value = R.id.ball_5;
			break;
		case 5:
			value = R.id.ball_6;
			break;
		case 6:
			value = R.id.ball_7;
			break;
		case 7:
			value = R.id.ball_8;
			break;
		}
		return value;
	}
	
	/**
	 * Builds a new FC3DInfo that carries the issue fields and the zx, z3 and z6 objects returned
	 * by info. It then sets each null or empty number array to null, and clears a part once
	 * nothing in it remains. info must be non-null, because it is dereferenced at once.
	 */
	public static FC3DInfo rebuild3DInfo(FC3DInfo info) {
		FC3DInfo emitInfo = new FC3DInfo();
		emitInfo.setDisplayIssue(info.getDisplayIssue());
		emitInfo.setIssue(info.getIssue());
		// In zx, the jianhao and danhao units keep each non-empty position and set the others to
		// null. executeData checks whether these units are null when it decides how to draw the
		// kill row.
		if (info.getZx() != null) {//直选
			emitInfo.setZx(info.getZx());// basic
			if (info.getZx().getJh() != null) {//建号
				emitInfo.getZx().setJh(info.getZx().getJh());
				if (info.getZx().getJh().getBai() != null) {
					if (info.getZx().getJh().getBai().length > 0) {
						emitInfo.getZx()
								.getJh()
								.setBai(info.getZx().getJh().getBai());
					} else {
						emitInfo.getZx().getJh()
								.setBai(null);
					}
				} else
					emitInfo.getZx().getJh()
							.setBai(null);

				if (info.getZx().getJh().getShi() != null) {
					if (info.getZx().getJh().getShi().length > 0) {
						emitInfo.getZx().getJh()
								.setShi(info.getZx().getJh().getShi());
					} else {
						emitInfo.getZx().getJh()
								.setShi(null);
					}
				} else
					emitInfo.getZx().getJh()
							.setShi(null);
				if (info.getZx().getJh().getGe() != null) {
					if (info.getZx().getJh().getGe().length > 0) {
						emitInfo.getZx().getJh()
								.setGe(info.getZx().getJh().getGe());
					} else {
						emitInfo.getZx().getJh().setGe(null);
					}
				} else
					emitInfo.getZx().getJh().setGe(null);
				// A unit whose three positions all ended up null is cleared through info.getZx().
				// For example, bai {} with shi and ge null leaves all three null, so jh is
				// cleared.
				if (emitInfo.getZx().getJh().getBai() == null
						&& emitInfo.getZx().getJh().getShi() == null
						&& emitInfo.getZx().getJh().getGe() == null)
					info.getZx().setJh(null);
			} else {
				emitInfo.getZx().setJh(null);
			}
			
			// Kill numbers are a single list; null or empty numbers clear sh through info.getZx().
			if (info.getZx().getSh() != null) {
				info.getZx().setSh(info.getZx().getSh());
				if (info.getZx().getSh().getNumbers() != null) {

					if (info.getZx().getSh().getNumbers().length > 0) {
						emitInfo.getZx().getSh()
								.setNumbers(info.getZx().getSh().getNumbers());
					} else {
						info.getZx().setSh(null);
					}
				} else {
					info.getZx().setSh(null);
				}
			} else {
				info.getZx().setSh(null);
			}
			
			// Danhao follows the same per-position rule as jianhao above.
			if (info.getZx().getDh() != null) {
				info.getZx().setDh(info.getZx().getDh());
				if (info.getZx().getDh().getBai() != null) {
					if (info.getZx().getDh().getBai().length > 0) {
						emitInfo.getZx()
								.getDh()
								.setBai(info.getZx().getDh().getBai());
					} else {
						emitInfo.getZx().getDh()
								.setBai(null);
					}
				} else {
					emitInfo.getZx().getDh()
							.setBai(null);
				}
				if (info.getZx().getDh().getShi() != null) {
					if (info.getZx().getDh().getShi().length > 0) {
						emitInfo.getZx().getDh()
								.setShi(info.getZx().getDh().getShi());
					} else {
						emitInfo.getZx().getDh()
								.setShi(null);
					}
				} else {
					emitInfo.getZx().getDh()
							.setShi(null);
				}
				if (info.getZx().getDh().getGe() != null) {
					if (info.getZx().getDh().getGe().length > 0) {
						emitInfo.getZx().getDh()
								.setGe(info.getZx().getDh().getGe());
					} else {
						emitInfo.getZx().getDh().setGe(null);
					}
				} else {
					emitInfo.getZx().getDh().setGe(null);
				}
				if (emitInfo.getZx().getDh().getBai() == null
						&& emitInfo.getZx().getDh().getShi() == null
						&& emitInfo.getZx().getDh().getGe() == null)
					info.getZx().setDh(null);
			} else {
				info.getZx().setDh(null);
			}
		} else {
			emitInfo.setZx(null);
		}

		//组三
		if (info.getZ3() != null) {
			// For z3, a part whose numbers are null or empty is set to null on emitInfo's z3.
			// zuXuanExecute then passes null, and ZuXuanBalls hides that row.
			emitInfo.setZ3(info.getZ3());
			if (info.getZ3().getJh() != null) {
				emitInfo.getZ3().setJh(info.getZ3().getJh());
				if (info.getZ3().getJh().getNumbers() != null) {
					if (info.getZ3().getJh().getNumbers().length > 0) {
						emitInfo.getZ3().getJh()
								.setNumbers(info.getZ3().getJh().getNumbers());
					} else {
						emitInfo.getZ3().setJh(null);
					}
				} else {
					emitInfo.getZ3().setJh(null);
				}
			} else {
				emitInfo.getZ3().setJh(null);
			}
			if (info.getZ3().getSh() != null) {
				emitInfo.getZ3().setSh(info.getZ3().getSh());
				if (info.getZ3().getSh().getNumbers() != null) {
					if (info.getZ3().getSh().getNumbers().length > 0) {
						emitInfo.getZ3().getSh()
								.setNumbers(info.getZ3().getSh().getNumbers());
					} else {
						emitInfo.getZ3().setSh(null);
					}
				} else {
					emitInfo.getZ3().setSh(null);
				}
			} else {
				emitInfo.getZ3().setSh(null);
			}
			if (info.getZ3().getDh() != null) {
				emitInfo.getZ3().setDh(info.getZ3().getDh());
				if (info.getZ3().getDh().getNumbers() != null) {
					if (info.getZ3().getDh().getNumbers().length > 0) {
						emitInfo.getZ3().getDh()
								.setNumbers(info.getZ3().getDh().getNumbers());
					} else {
						emitInfo.getZ3().setDh(null);
					}
				} else {
					emitInfo.getZ3().setDh(null);
				}
			} else {
				emitInfo.getZ3().setDh(null);
			}
		} else {
			emitInfo.setZ3(null);
		}
		
		//组六
		if (info.getZ6() != null) {
			// z6 follows the same rule as z3.
			emitInfo.setZ6(info.getZ6());
			if (info.getZ6().getJh() != null) {
				emitInfo.getZ6().setJh(info.getZ6().getJh());
				if (info.getZ6().getJh().getNumbers() != null) {
					if (info.getZ6().getJh().getNumbers().length > 0) {
						emitInfo.getZ6().getJh()
								.setNumbers(info.getZ6().getJh().getNumbers());
					} else {
						emitInfo.getZ6().setJh(null);
					}
				} else {
					emitInfo.getZ6().setJh(null);
				}
			} else {
				emitInfo.getZ6().setJh(null);
			}
			if (info.getZ6().getSh() != null) {
				emitInfo.getZ6().setSh(info.getZ6().getSh());
				if (info.getZ6().getSh().getNumbers() != null) {
					if (info.getZ6().getSh().getNumbers().length > 0) {
						emitInfo.getZ6().getSh()
								.setNumbers(info.getZ6().getSh().getNumbers());
					} else {
						emitInfo.getZ6().setSh(null);
					}
				} else {
					emitInfo.getZ6().setSh(null);
				}
			} else {
				emitInfo.getZ6().setSh(null);
			}
			if (info.getZ6().getDh() != null) {
				emitInfo.getZ6().setDh(info.getZ6().getDh());
				if (info.getZ6().getDh().getNumbers() != null) {
					if (info.getZ6().getDh().getNumbers().length > 0) {
						emitInfo.getZ6().getDh()
								.setNumbers(info.getZ6().getDh().getNumbers());
					} else {
						emitInfo.getZ6().setDh(null);
					}
				} else {
					emitInfo.getZ6().setDh(null);
				}
			} else {
				emitInfo.getZ6().setDh(null);
			}
		} else {
			emitInfo.setZ6(null);
		}
		// Sections absent from info stay null here too, so executeData shows none of them.
		return emitInfo;
	}




    /**
     * Shows a red line and a blue line in holderView, inflating it if it is still a ViewStub, and
     * hides it when results is null. getRed and getBlue must be non-null because both loops
     * iterate over them directly.
     */
    public static void showSsqAndDltResult(AQuery aqObj,CircleSolutionPostItemInfo.SsqAndDltInfo.Balls results, View holderView) {
        if (results != null) {
            if(holderView instanceof ViewStub){
                holderView = ((ViewStub) holderView).inflate();
            } else {
                holderView.setVisibility(View.VISIBLE);
            }
            AQuery resultAquery = new AQuery(holderView);
            String red = "";
            String blue = "";
            // Uses the same two-space joining as executeData: red {"03","11"} gives "  03  11".
            for (String redt : results.getRed()) {
                red += "  " + redt;
            }
            for (String bluet : results.getBlue()) {
                blue +="  "+ bluet;
            }
            //显示
            resultAquery.id(R.id.redBall).text(red);
            resultAquery.id(R.id.blueBall).text(blue);
        } else {
            if(!(holderView instanceof ViewStub))
                holderView.setVisibility(View.GONE);
        }
    }
}
