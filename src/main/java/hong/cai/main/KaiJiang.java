/*
 * Fetches one lottery draw through RequestUtil.kaijiangLottery, using the "kid" extra and a
 * lottery number that LotteryType maps from the "loNo" extra, then shows it on screen. The
 * callback copies the response into a LottreyData and flattens each prize tier's winner count and
 * per-bet prize into one string joined by full-width commas. initBalls and initTable then read
 * that object. The fields data, kid, loNo and isSmall are shared between onCreate, the callback
 * and the render methods. findView must run before the request so the views exist, and data must
 * be set before either render method runs.
 */
package hong.cai.main;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCUtil;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.LottreyData;
import hong.cai.classes.LotteryResultList;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.reader.GetLotteryOne;
import hong.cai.util.BonusDetail;
import hong.cai.util.DimenTool;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.LishiKaijiangBalls;
import hong.cai.webService.RequestUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Shows one draw's result for the lottery named by the intent extras "kid" and "loNo": a header
 * with the balls, then a table of prize tiers. Loading is asynchronous; the mask view stays up
 * until a result or an error arrives.
 */
public class KaiJiang extends HcActivity {

	/**
	 * Holds the issue, date and ball rows that initBalls builds; views are only appended here,
	 * never removed.
	 */
	private LinearLayout ballsLayout;
	/**
	 * Receives the header row, a divider row and one row per prize tier from initTable; rows are
	 * only appended.
	 */
	private TableLayout tableLayout;
	
	private TextView typeTextView;
	private TextView deadlineTextView;

	/**
	 * True only when the display height is exactly 320 pixels; it makes initBalls use 13sp instead
	 * of 14sp for the issue and date text.
	 */
	private boolean isSmall=false;

	/**
	 * Stays null until a result arrives; initBalls and initTable dereference it, so they must run
	 * only after it is assigned.
	 */
	private LottreyData data;
	/**
	 * Defaults to 0 when the intent lacks "kid"; it is sent to the server as a decimal string.
	 */
	private int kid;
	/**
	 * Each prize branch in the callback calls loNo.equals, so this must be non-null when a
	 * response arrives.
	 */
	private String loNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaijiang);
		findView();

		init();
		
		// The extras are read after findView and init but before the request, because
		// LotteryOneLoader reads both kid and loNo.
		kid=this.getIntent().getIntExtra("kid", 0);
		loNo=this.getIntent().getStringExtra("loNo");
		Log.i("KaiJiang", "kid:"+kid+"loNo:"+loNo);
		// Only the exact pixel height is compared, so a 321-pixel screen still gets the larger
		// text.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		if(metric.heightPixels==320){
			isSmall=true;
		}
		
		doLotteryOneLoaderAgain();
	}

	/**
	 * 寻找页面控件
	 */
	private void findView() {
		ballsLayout = (LinearLayout) findViewById(R.id.kaijiang_layoutBall);
		tableLayout = (TableLayout) findViewById(R.id.kaijiang_layoutTable);
		typeTextView = (TextView) findViewById(R.id.kaijiang_type);
		deadlineTextView=(TextView) findViewById(R.id.kaijiang_deadline);
		// footBar is not declared in this class, so it is a field inherited from HcActivity.
		footBar = (FootBar) findViewById(R.id.kaijiang_footBar);
	}
	/**
	 * Converts kid to a string, e.g. 5 becomes "5"; the inner class's exception handlers also call
	 * this to send the request again.
	 */
	private void doLotteryOneLoaderAgain(){
		LotteryOneLoader(kid+"");
	}
	private void LotteryOneLoader(String kid) {
		// The result goes to one of two callbacks: onBaseDataLoaded renders the screen, and
		// onBaseDataLoadErrorHappened only hides the mask and shows a toast.
		RequestUtil.kaijiangLottery(kid, LotteryType.getLotteryNo(loNo),
				new OnBasicDataLoadListener<LotteryResultList>() {

					@Override
					public void onBaseDataLoaded(LotteryResultList datas) {
						LottreyData result;
						result=new LottreyData();
						result.setLoNo(loNo);
						// The trimmed lotteryType from the server selects the display name through
						// LotteryType.getLotteryType with mode 1.
						result.setLoName(LotteryType.getLotteryType(datas.lotteryType.trim(), 1));
						result.setQiHao(datas.periodNumber.trim());
						// Keeps the first ten characters of prizeTime; a shorter string makes
						// substring throw.
						result.setDate(datas.prizeTime.substring(0, 10).trim());
						if(loNo.equals(LotteryType.PAISAN)){
							// For PAISAN only the first five characters of the trimmed result
							// become the numbers, so that result must be at least five characters
							// long.
							result.setNums(LotteryType.getLotteryType(datas.lotteryType.trim(), datas.result.trim().substring(0, 5)));
						}else{
							result.setNums(LotteryType.getLotteryType(datas.lotteryType.trim(), datas.result.trim()));
						}
						result.setDeadLine(datas.endCashTime.trim());
						// If loNo matches none of the branches below, restr stays empty and the
						// table gets whatever BonusDetail yields for an empty string.
						String restr="";
						// Six tiers, each written as count then prize: "c1，p1，c2，p2，…，c6，p6",
						// which is 12 fields. Every branch reads only index 0 of winUnit and
						// prize, so each list needs at least one element.
						if(loNo.equals(LotteryType.SSQ)){
							String fistWinUnits=datas.winUnit.get(0).firstWinUnits.trim();
							String secondWinUnits=datas.winUnit.get(0).secondWinUnits.trim();
							String thirdWinUnits=datas.winUnit.get(0).thirdWinUnits.trim();
							String fourthWinUnits=datas.winUnit.get(0).fourthWinUnits.trim();
							String fifthWinUnits=datas.winUnit.get(0).fifthWinUnits.trim();
							String sixthWinUnits=datas.winUnit.get(0).sixthWinUnits.trim();
						    String fistPrize=datas.prize.get(0).firstPrize.trim();
						    String secondPrize=datas.prize.get(0).secondPrize.trim();
						    String thirdPrize=datas.prize.get(0).thirdPrize.trim();
						    String fourthPrize=datas.prize.get(0).fourthPrize.trim();
						    String fifthPrize=datas.prize.get(0).fifthPrize.trim();
						    String sixthPrize=datas.prize.get(0).sixthPrize.trim();
						    restr=fistWinUnits+"，"+fistPrize+"，"+
												secondWinUnits+"，"+secondPrize+"，"+
												thirdWinUnits+"，"+thirdPrize+"，"+
												fourthWinUnits+"，"+fourthPrize+"，"+
												fifthWinUnits+"，"+fifthPrize+"，"+
                                                sixthWinUnits+"，"+sixthPrize;
						}
						// Three tiers in the order direct, group-three, group-six, matching
						// indices 0 to 2 in get3dJiangName.
						if(loNo.equals(LotteryType.THREED)){
							String winUnits=datas.winUnit.get(0).winUnits.trim();
	    					String g3WinUnits=datas.winUnit.get(0).g3WinUnits.trim();
	    					String g6WinUnits=datas.winUnit.get(0).g6WinUnits.trim();
	    					String unitPrize=datas.prize.get(0).unitPrize.trim();
	    					String g3UnitPrize=datas.prize.get(0).g3UnitPrize.trim();
	    					String g6UnitPrize=datas.prize.get(0).g6UnitPrize.trim();
	    					restr=winUnits+"，"+unitPrize+"，"+
								g3WinUnits+"，"+g3UnitPrize+"，"+
								g6WinUnits+"，"+g6UnitPrize;
						}
						// Same layout as SSQ but with seven tiers, giving 14 fields.
						if(loNo.equals(LotteryType.QLC)){
							String fistWinUnits=datas.winUnit.get(0).firstWinUnits.trim();
							String secondWinUnits=datas.winUnit.get(0).secondWinUnits.trim();
							String thirdWinUnits=datas.winUnit.get(0).thirdWinUnits.trim();
							String fourthWinUnits=datas.winUnit.get(0).fourthWinUnits.trim();
							String fifthWinUnits=datas.winUnit.get(0).fifthWinUnits.trim();
							String sixthWinUnits=datas.winUnit.get(0).sixthWinUnits.trim();
							String sevenWinUnits=datas.winUnit.get(0).sevenWinUnits.trim();
						    String fistPrize=datas.prize.get(0).firstPrize.trim();
						    String secondPrize=datas.prize.get(0).secondPrize.trim();
						    String thirdPrize=datas.prize.get(0).thirdPrize.trim();
						    String fourthPrize=datas.prize.get(0).fourthPrize.trim();
						    String fifthPrize=datas.prize.get(0).fifthPrize.trim();
						    String sixthPrize=datas.prize.get(0).sixthPrize.trim();
						    String sevenPrize=datas.prize.get(0).sevenPrize.trim();
						    restr=fistWinUnits+"，"+fistPrize+"，"+
												secondWinUnits+"，"+secondPrize+"，"+
												thirdWinUnits+"，"+thirdPrize+"，"+
												fourthWinUnits+"，"+fourthPrize+"，"+
												fifthWinUnits+"，"+fifthPrize+"，"+
                                                sixthWinUnits+"，"+sixthPrize+"，"+
                                                sevenWinUnits+"，"+sevenPrize;
						}
						// After each of the first seven real tiers a "0，0" pair is inserted, which
						// makes 15 pairs. Real tiers fall at even rows 0, 2, …, 14 and the zero
						// pairs at odd rows. initTable names these rows from dlt_jiang2 and greys
						// the odd ones.
						if(loNo.equals(LotteryType.DLT)){
							String fistWinUnits=datas.winUnit.get(0).firstWinUnits.trim();
							String secondWinUnits=datas.winUnit.get(0).secondWinUnits.trim();
							String thirdWinUnits=datas.winUnit.get(0).thirdWinUnits.trim();
							String fourthWinUnits=datas.winUnit.get(0).fourthWinUnits.trim();
							String fifthWinUnits=datas.winUnit.get(0).fifthWinUnits.trim();
							String sixthWinUnits=datas.winUnit.get(0).sixthWinUnits.trim();
							String seventhWinUnits=datas.winUnit.get(0).seventhWinUnits.trim();
							String eighthtWinUnits=datas.winUnit.get(0).eighthWinUnits.trim();
						    String fistPrize=datas.prize.get(0).firstPrize.trim();
						    String secondPrize=datas.prize.get(0).secondPrize.trim();
						    String thirdPrize=datas.prize.get(0).thirdPrize.trim();
						    String fourthPrize=datas.prize.get(0).fourthPrize.trim();
						    String fifthPrize=datas.prize.get(0).fifthPrize.trim();
						    String sixthPrize=datas.prize.get(0).sixthPrize.trim();
						    String seventhPrize=datas.prize.get(0).seventhPrize.trim();
						    String eighthPrize=datas.prize.get(0).eighthPrize.trim();
						    restr=fistWinUnits+"，"+fistPrize+"，"+ "0"+"，"+ "0"+"，"+
												secondWinUnits+"，"+secondPrize+"，"+ "0"+"，"+ "0"+"，"+
												thirdWinUnits+"，"+thirdPrize+"，"+ "0"+"，"+ "0"+"，"+
												fourthWinUnits+"，"+fourthPrize+"，"+ "0"+"，"+ "0"+"，"+
												fifthWinUnits+"，"+fifthPrize+"，"+ "0"+"，"+ "0"+"，"+
                                                sixthWinUnits+"，"+sixthPrize+"，"+ "0"+"，"+ "0"+"，"+
                                                seventhWinUnits+"，"+seventhPrize+"，"+ "0"+"，"+ "0"+"，"+
                                                eighthtWinUnits+"，"+eighthPrize;
						}
						// Six tiers, built the same way as SSQ.
						if(loNo.equals(LotteryType.QXC)){
							String fistWinUnits=datas.winUnit.get(0).firstWinUnits.trim();
							String secondWinUnits=datas.winUnit.get(0).secondWinUnits.trim();
							String thirdWinUnits=datas.winUnit.get(0).thirdWinUnits.trim();
							String fourthWinUnits=datas.winUnit.get(0).fourthWinUnits.trim();
							String fifthWinUnits=datas.winUnit.get(0).fifthWinUnits.trim();
							String sixthWinUnits=datas.winUnit.get(0).sixthWinUnits.trim();
						    String fistPrize=datas.prize.get(0).firstPrize.trim();
						    String secondPrize=datas.prize.get(0).secondPrize.trim();
						    String thirdPrize=datas.prize.get(0).thirdPrize.trim();
						    String fourthPrize=datas.prize.get(0).fourthPrize.trim();
						    String fifthPrize=datas.prize.get(0).fifthPrize.trim();
						    String sixthPrize=datas.prize.get(0).sixthPrize.trim();
						    restr=fistWinUnits+"，"+fistPrize+"，"+
												secondWinUnits+"，"+secondPrize+"，"+
												thirdWinUnits+"，"+thirdPrize+"，"+
												fourthWinUnits+"，"+fourthPrize+"，"+
												fifthWinUnits+"，"+fifthPrize+"，"+
                                                sixthWinUnits+"，"+sixthPrize;
						}
						
						// Three tiers from the p3-prefixed fields, in the same order as THREED, so
						// get3dJiangName labels them the same way.
						if(loNo.equals(LotteryType.PAISAN)){
							String p3WinUnits=datas.winUnit.get(0).p3WinUnits.trim();
							String p3G3WinUnits=datas.winUnit.get(0).p3G3WinUnits.trim();
							String p3G6WinUnits=datas.winUnit.get(0).p3G6WinUnits.trim();
							String p3UnitPrize=datas.prize.get(0).p3UnitPrize.trim();
							String p3G3UnitPrize=datas.prize.get(0).p3G3UnitPrize.trim();
							String p3G6UnitPrize=datas.prize.get(0).p3G6UnitPrize.trim();
							restr=p3WinUnits+"，"+p3UnitPrize+"，"+
							p3G3WinUnits+"，"+p3G3UnitPrize+"，"+
							p3G6WinUnits+"，"+p3G6UnitPrize;
						}
						// Only one tier, so the table gets a single data row.
						if(loNo.equals(LotteryType.PAIWU)){
							String p5WinUnits=datas.winUnit.get(0).p5WinUnits.trim();
							String p5UnitPrize=datas.prize.get(0).p5UnitPrize.trim();
							restr=p5WinUnits+"，"+p5UnitPrize;
						}
						// Three tiers from the generic first to third fields.
						if(loNo.equals(LotteryType.TC225)){
							String fistWinUnits=datas.winUnit.get(0).firstWinUnits.trim();
							String secondWinUnits=datas.winUnit.get(0).secondWinUnits.trim();
							String thirdWinUnits=datas.winUnit.get(0).thirdWinUnits.trim();
						    String fistPrize=datas.prize.get(0).firstPrize.trim();
						    String secondPrize=datas.prize.get(0).secondPrize.trim();
						    String thirdPrize=datas.prize.get(0).thirdPrize.trim();
						    restr=fistWinUnits+"，"+fistPrize+"，"+
												secondWinUnits+"，"+secondPrize+"，"+
												thirdWinUnits+"，"+thirdPrize;
						}
                       
						Log.i("DLT",restr);
						result.setBonusDetail(restr);
						
						// Order matters: data is assigned before init, initBalls and initTable
						// read it, and the mask is hidden only after both views are filled.
						View bar=findViewById(R.id.mask_con);
						data=result;
						init();
						initBalls();
						initTable();
						bar.setVisibility(View.GONE);
					}

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode, String msg) {
						// Errors are logged, the mask is hidden and a message is shown; no retry
						// follows from this path.
						Log.v("KaijiangList", "errorCode" + errorCode);
						findViewById(R.id.mask_con).setVisibility(View.GONE);
						Toast.makeText(KaiJiang.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
	@Override
	protected void init() {
		super.init();
	}

	/**
	 * Builds two header rows for the issue and the date, then a row with the "开奖号码:" label and a
	 * LishiKaijiangBalls view. It also sets the title and the deadline text.
	 */
	private void initBalls() {
		LinearLayout layoutUp1 = new LinearLayout(this);
		LinearLayout layoutUp2 = new LinearLayout(this);
		layoutUp1.setGravity(Gravity.LEFT);
		layoutUp2.setGravity(Gravity.LEFT);
		TextView qiHao = getTextView();
		// For issue "2013001" this shows "第2013001期开奖".
		String qihao = "第" + data.getQiHao() + "期开奖";
		qiHao.setText(qihao);
		qiHao.setTextColor(Color.rgb(128,128,128));
		layoutUp1.addView(qiHao);
		TextView dateTextView = getTextView();
		String dateString = "开奖时间:" + data.getDate();
		dateTextView.setTextColor(Color.rgb(128,128,128));
		dateTextView.setText(dateString);
		layoutUp2.addView(dateTextView);
		ballsLayout.addView(layoutUp1);
		ballsLayout.addView(layoutUp2);

		LinearLayout layoutDown = new LinearLayout(this);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutDown.setLayoutParams(lParams);
		layoutDown.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// dip2px converts dp to pixels for this screen's density, so the label has 10dp left and
		// right margins and a 5dp top margin.
		lp.setMargins(DimenTool.dip2px(this, 10), DimenTool.dip2px(this, 5),
				DimenTool.dip2px(this, 10), 0);
		TextView kaiJiangHao = new TextView(this);
		kaiJiangHao.setLayoutParams(lp);
		kaiJiangHao.setGravity(Gravity.LEFT);
		kaiJiangHao.setTextColor(Color.WHITE);
		kaiJiangHao.setSingleLine();
		String kaiJiangHaoString = "开奖号码:";
		kaiJiangHao.setText(kaiJiangHaoString);
		// This grey replaces the white set a few lines above, because the later call wins.
		kaiJiangHao.setTextColor(Color.rgb(128,128,128));
		layoutDown.addView(kaiJiangHao);
		typeTextView.setText("开奖详情");
		if (isSmall) {
			dateTextView.setTextSize(13);
			qiHao.setTextSize(13);
		} else {
			dateTextView.setTextSize(14);
			qiHao.setTextSize(14);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so this 10-pixel top gap is not scaled by density, unlike
		// the dp margins elsewhere.
		params.setMargins(0, 10, 0, 0);

		LishiKaijiangBalls balls = new LishiKaijiangBalls(this);
		Drawable redDrawable = getResources().getDrawable(
				R.drawable.bg02_redball);
		Drawable blueDrawable = getResources().getDrawable(
				R.drawable.bg02_blueball);
		// The red and blue drawables are given to the ball view before init, which then receives
		// the lottery type and the number string from data.
		balls.setBallDrawable(redDrawable, blueDrawable);
		balls.init(data.getLotteryType(), data.getNums());
		balls.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutDown.addView(balls, params);
		ballsLayout.addView(layoutDown);
		
		deadlineTextView.setText("本期兑奖截至 " + data.getDeadLine());
	}

	/**
	 * Converts the bonus string into parallel count and prize lists and draws a header row, a
	 * divider and one striped row per count entry. Row labels depend on the lottery type.
	 */
	private void initTable() {
		List<Integer> zhuShuList = BonusDetail.getDetailZhuShu(data
				.getBonusDetail());
		List<Long> moneyList = BonusDetail.getDetailMoney(data
				.getBonusDetail());
		// Loaded for every type but indexed only in the DLT branch, where it needs at least as
		// many entries as there are rows.
		String[] dltNames = getResources().getStringArray(R.array.dlt_jiang2);

		TableRow row1 = new TableRow(this);
		// The header row height is 40 times the display density from HCUtil, e.g. 80 pixels at
		// density 2.0.
		TableLayout.LayoutParams lp1 = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, // 设置表格布局参数
				(int) (40 * HCUtil.getDensity()));
		row1.setLayoutParams(lp1);
		TextView nameTextView1 = getTableRow1();
		nameTextView1.setTextColor(Color.rgb(128,128,128));
		row1.addView(nameTextView1);
		TextView numTextView1 = getTableRow2();
		numTextView1.setTextColor(Color.rgb(128,128,128));
		row1.addView(numTextView1);
		TextView moneyTextView1 = getTableRow3();
		moneyTextView1.setTextColor(Color.rgb(128,128,128));
		row1.addView(moneyTextView1);
		tableLayout.addView(row1);
		nameTextView1.setText("奖项");
		numTextView1.setText("中奖注数");
		moneyTextView1.setText("单注奖金");

		// This row only shows the fengexian background as a 1.5dp-high divider and holds no views.
		TableRow row2 = new TableRow(this);
		row2.setBackgroundResource(R.drawable.fengexian);
		TableLayout.LayoutParams lp2 = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DimenTool.dip2px(this, (float) 1.5));
		tableLayout.addView(row2, lp2);
		// The loop runs over zhuShuList; moneyList.get(i) is read at the same index, so both lists
		// must be at least as long.
		for (int i = 0; i < zhuShuList.size(); i++) {
			TableRow row = new TableRow(this);
			// Rows alternate backgrounds: index 0 is white, 1 is grey, 2 is white, and so on.
			if(i%2==0){
				row.setBackgroundResource(R.color.bg_white);
			}else{
				row.setBackgroundResource(R.color.bg_gray);
			}
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			row.setLayoutParams(lp);
			row.setPadding(0, DimenTool.dip2px(getBaseContext(), 5), 0,
					DimenTool.dip2px(getBaseContext(), 5));

			TextView nameTextView = getTableRow1();
			nameTextView.setTextColor(Color.rgb(128,128,128));
			row.addView(nameTextView);
			TextView numTextView = getTableRow2();
			numTextView.setTextColor(Color.rgb(128,128,128));
			new View(this);
			row.addView(numTextView);
			TextView moneyTextView = getTableRow3();
			row.addView(moneyTextView);
			tableLayout.addView(row);
			if (i < zhuShuList.size()) {
				if (data.getLotteryType() == LotteryType.THREED_TYPE
						|| data.getLotteryType() == LotteryType.PAISAN_TYPE) {
					nameTextView.setText(get3dJiangName(i));
				} else if (data.getLotteryType() == LotteryType.TWOXFIVE_TYPE) {
					// Two-of-five tiers start at a special prize: i=0 gives "特等奖", i=1 "1等奖", i=2
					// "2等奖".
					if (i == 0) {
						nameTextView.setText("特等奖");
					} else {
						nameTextView.setText(i + "等奖");
					}
				} else if (data.getLotteryType() == LotteryType.DLT_TYPE) {
					nameTextView.setText(dltNames[i]);
					// Odd DLT rows are the inserted zero pairs, so all three columns, including
					// the red money column, turn grey.
					if (i % 2 == 1) {
						nameTextView.setTextColor(Color.GRAY);
						numTextView.setTextColor(Color.GRAY);
						moneyTextView.setTextColor(Color.GRAY);
					}
				} else {
					// Default numbering is 1-based: i=0 gives "1等奖", i=2 gives "3等奖".
					nameTextView.setText((i + 1) + "等奖");
				}
				// Count and prize are shown as plain decimal strings, with no separators or
				// currency.
				numTextView.setText(zhuShuList.get(i) + "");
				moneyTextView.setText(moneyList.get(i) + "");
			}
		}
	}

	/**
	 * Builds a 300dp-wide single-line, left-aligned header label with 10dp left, top and right
	 * margins. Both callers change its white text to grey.
	 */
	private TextView getTextView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DimenTool.dip2px(this, 300), LayoutParams.WRAP_CONTENT);
		lp.setMargins(DimenTool.dip2px(this, 10), DimenTool.dip2px(this, 10),
				DimenTool.dip2px(this, 10), 0);
		TextView textView = new TextView(this);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.LEFT);
		textView.setTextColor(Color.WHITE);
		textView.setSingleLine();
		return textView;
	}

	/**
	 * Creates the tier-name cell, 80dp wide with a 10dp top margin and an "—" placeholder until
	 * initTable sets its text.
	 */
	private TextView getTableRow1() {
		TableRow.LayoutParams lp = new TableRow.LayoutParams(DimenTool.dip2px(
				this, 80), LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, DimenTool.dip2px(this, 10), 0, 0);
		TextView textView = new TextView(this);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setSingleLine();
		textView.setTextSize(14);
		textView.setText("—");
		return textView;
	}

	/**
	 * Creates the winner-count cell, the same as the name cell but 110dp wide.
	 */
	private TextView getTableRow2() {
		TableRow.LayoutParams lp = new TableRow.LayoutParams(DimenTool.dip2px(
				this, 110), LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, DimenTool.dip2px(this, 10), 0, 0);
		TextView textView = new TextView(this);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setSingleLine();
		textView.setTextSize(14);
		textView.setText("—");
		return textView;
	}

	/**
	 * Creates the prize cell, 120dp wide with red text; data rows keep the red unless the row is
	 * an odd DLT row.
	 */
	private TextView getTableRow3() {
		TableRow.LayoutParams lp = new TableRow.LayoutParams(DimenTool.dip2px(
				this, 120), LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, DimenTool.dip2px(this, 10), 0, 0);
		TextView textView = new TextView(this);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.RED);
		textView.setSingleLine();
		textView.setTextSize(14);
		textView.setText("—");
		return textView;
	}

	/**
	 * Maps index 0, 1 and 2 to the direct, group-three and group-six labels; any other index
	 * returns null.
	 */
	private String get3dJiangName(int i) {
		String s = null;
		switch (i) {
		case 0:
			s = "直选";
			break;
		case 1:
			s = "组三";
			break;
		case 2:
			s = "组六";
			break;
		default:
			break;
		}
		return s;
	}


	/**
	 * Runs a GetLotteryOne read through ReaderTast. On completion it renders the same way as the
	 * request callback, and on any exception it falls back to the RequestUtil request.
	 */
	private class LotteryOneLoader extends ReaderTast<Integer, Integer, LottreyData> {
		public LotteryOneLoader(HcActivity activity) {
			super(activity);
		}
		@Override
		public void doComplet(LottreyData result) {
			View bar=findViewById(R.id.mask_con);
			data=result;
			init();
			initBalls();
			initTable();
			bar.setVisibility(View.GONE);
		}
		@Override
		public LottreyData doReader(Integer... params)
				throws SocketTimeoutException, IOException, Exception {
			// params[0] is the lottery id passed to the reader; the result is kept only when
			// geteCode() returns 0, otherwise null is returned.
			GetLotteryOne reader = new GetLotteryOne(params[0]);
			LottreyData data = null;
			if(reader.geteCode()==0)
				data = reader.getLottery();
			return data;
		}
		@Override
		public void doException() {
			// Every failure path ends here and sends the RequestUtil request again through
			// doLotteryOneLoaderAgain.
			doLotteryOneLoaderAgain();
		}
		@Override
		public void doIOException() {
			// Handled the same as a general exception.
			doException();
		}
		@Override
		public void doSocketTimeoutException() {
			// Timeouts also fall back to the same request.
			doException();
		}
	}
}
