/*
 * Shows the pick screen for three-digit 3D lottery bets in four play types, keeps the chosen
 * numbers and recomputes the count and money each time the active betting view reports a change.
 * The betting view calls onNumberChange, which stores the sets in ball1 to ball3 and runs
 * updateZhushu; that method also writes the play type into ballOrder, which startMakeSure later
 * copies into the intent for Betting3D. A popover picks the play type through setPlayType, and a
 * second popover sets per-digit counts for random picks in type 0. A minute countdown to endTime
 * fills the day, hour and minute views.
 */
package hong.cai.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCPanelManager;

import hong.cai.beans.BallOrder;
import hong.cai.data.StrategyBuilder;
import hong.cai.util.DataUtil;
import hong.cai.util.LotteryType;
import hong.cai.util.ZhuShu;
import hong.cai.view.HcTitle;
import hong.cai.view.NumberGallery;
import hong.cai.view.lottery.BettingView;
import hong.cai.view.lottery.OnNumberChangeListener;
import hong.cai.view.lottery.threedigits.Betting3DHezhiView;
import hong.cai.view.lottery.threedigits.Betting3DMultipleNumGroupView;
import hong.cai.view.lottery.threedigits.Betting3DNumDirectSelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Cathectic3D extends Cathectic implements View.OnClickListener,
		OnNumberChangeListener,NumberGallery.NumberGalleryChangeLisener {
	
	/**
	 * Chosen numbers per position; types 1 to 3 read and receive only ball1. onNumberChange swaps
	 * in the betting view's own set references rather than filling these.
	 */
	private Set<Integer> ball1 = new HashSet<Integer>();
	private Set<Integer> ball2 = new HashSet<Integer>();
	private Set<Integer> ball3 = new HashSet<Integer>();
	
	private View ballsRootView;
	
	private Button historyBtn;
	private TextView lastDayView,lastHourView,lastMinuteView;
	private Button touZhuButton ;  
	private TextView jinETextView, beiShuTextView;
	
	private MyCountDownTimer countDownTimer ;
	
	private Button lotteryRuleBtn;
	private Button clearButton;
	
	private TextView zhuShuTextView; //投注区的注数
	
	private LinearLayout mBodyCon;
	private BettingView mLastBetView;
	
	/**
	 * Index 0 to 3 of the play type, used both for the switches in updateZhushu and onShake and as
	 * the position in charSequences.
	 */
	private int currentType;
	/**
	 * Null sends the result to the right panel through reFreshTopPanel; any value makes
	 * startMakeSure return the intent with setResult and close instead.
	 */
	private String isRoot;
	/**
	 * Unit price handed to getJinE together with the count, beiShu and zhuiHao.
	 */
	private int price = 2;
	
	CharSequence[] charSequences;
	private TextView btnSelectionType; // 选择玩法
	private TextView btnAutoGenerate; // 机选, 仅在直选的时候有作用
	/**
	 * Tag given to the play-type popover; onClickPopoverOptions checks it so only that popover
	 * switches the play type.
	 */
	private static final int tag_popover = 1;
	private TextView ballNumberLimit;
	
	// 机选功能
	private int autoGenerateNumberHundred = 1; // 默认机选一注便可以
	private int autoGenerateNumberTen = 1; // 默认机选一注便可以
	private int autoGenerateNumberSingle = 1; // 默认机选一注便可以

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cathectic_3d);
		// Must exist before init(), because init ends with updateZhushu, which writes the order
		// type into this object.
		ballOrder = new BallOrder(3);
		
		findView();
		init();
	}

	@Override
	public void onDestroy() {
		// Stops the minute ticks so onTick no longer writes to this screen's countdown views.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void findView() {
		titleBar  = (HcTitle) findViewById(R.id.titleBar);
		zhuShuTextView = (TextView) findViewById(R.id.touzhu_amount);
		jinETextView = (TextView) findViewById(R.id.betting_money_amount);
		beiShuTextView = (TextView) findViewById(R.id.beishu_amount);
		touZhuButton = (Button) findViewById(R.id.xh_confirm);
		touZhuButton.setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.bar_clear_trash);
		clearButton.setOnClickListener(this);
		lotteryRuleBtn = (Button) findViewById(R.id.rulebtn);
		lotteryRuleBtn.setOnClickListener(this);
		btnSelectionType = (TextView) findViewById(R.id.btn_selection_type);
		btnSelectionType.setOnClickListener(this);
		btnAutoGenerate = (TextView) findViewById(R.id.btn_auto_generate);
		btnAutoGenerate.setOnClickListener(this);
		ballNumberLimit = (TextView) findViewById(R.id.text_ball_limitation);
		mBodyCon = ((LinearLayout) findViewById(R.id.ll_body_con));
		
		lastDayView  = (TextView)findViewById(R.id.lastDayView);
		lastHourView = (TextView)findViewById(R.id.lastHourView);
		lastMinuteView = (TextView)findViewById(R.id.lastMinuteView);
		historyBtn = (Button) findViewById(R.id.historyOpenButton);
		ballsRootView = findViewById(R.id.hs_con);
		// When the ball container gains focus, focus is handed back to the current betting view.
		ballsRootView.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus && mLastBetView != null){
					mLastBetView.resetFocus();
				}
			}});
		
		historyBtn.setOnClickListener(this);
		
	}
	@Override
	protected void init (){
			super.init();

		// 开奖倒数时间
		if (endTime != null) {
			// Remaining time is endTime minus now in milliseconds, ticking once a minute; if
			// endTime has already passed the value is zero or negative and the timer finishes at
			// once, showing zeros. A parse failure only logs, and no timer is started.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long millEndTime = 0;
			try {
				Date d = sf.parse(endTime);
				millEndTime = d.getTime();
				millEndTime = millEndTime - System.currentTimeMillis();
				countDownTimer = new MyCountDownTimer(millEndTime, 60 * 1000);
				countDownTimer.start();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		charSequences = getResources().getTextArray(R.array.items_array_3d_type);

		isRoot = getIntent().getStringExtra("isRoot");

		// A previously saved order passed in for editing; this local shadows the ballOrder field.
		BallOrder ballOrder = (BallOrder) getIntent().getSerializableExtra("selectedOrder");

		if (ballOrder != null) {
			ball1 = ballOrder.getBalls(0);
			ball2 = ballOrder.getBalls(1);
			ball3 = ballOrder.getBalls(2);
			
			mode = 1;
			// getOrderTypeValue is used directly as an index into the play-type labels, so the
			// BallOrder type constants must match the array order.
			btnSelectionType.setText(charSequences[ballOrder
					.getOrderTypeValue()]);
			// 初始化选择的方式
			if ((ballOrder.getOrderTypeValue()) == BallOrder.ORDER_TYPE_ZHIXUAN) {
				currentType = 0;
				StartBetView(new Betting3DNumDirectSelectView(this));
			} else if (ballOrder.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUXUAN_HEZHI) {
				StartBetView(new Betting3DHezhiView(this,
						3));
				currentType = 3;
			} else if ((ballOrder.getOrderTypeValue()) == BallOrder.ORDER_TYPE_ZUSAN) {
				StartBetView(new Betting3DMultipleNumGroupView(this,
						1));
				currentType = 1;
			} else if ((ballOrder.getOrderTypeValue()) == BallOrder.ORDER_TYPE_ZULIU) {
				StartBetView(new Betting3DMultipleNumGroupView(this,
						2));
				currentType = 2;
			}
			
			// Only the direct-pick view supports the random-pick popover, so the button is shown
			// just for it.
			if (mLastBetView instanceof Betting3DNumDirectSelectView) {
				btnAutoGenerate.setVisibility(View.VISIBLE);
			} else {
				btnAutoGenerate.setVisibility(View.INVISIBLE);
			}
			mLastBetView.setBalls(ball1, ball2, ball3);
		} else {
			// With no saved order, the screen opens on direct pick with empty sets.
			StartBetView(new Betting3DNumDirectSelectView(this));
			currentType = 0;
		}
		mLastBetView.resetFocus();
		
		updateZhushu();
	}

	@Override
	protected void updateZhushu() {
		// Reset first, because type 3 accumulates into zhuShu.
		zhuShu = 0;

		switch (currentType) {
		case 0: // 直选
			zhuShu = ZhuShu.get3dZhiXuan(ball1.size(), ball2.size(), ball3.size());
			ballOrder.setOrderType("直选");
			ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZHIXUAN);
			break;

		case 1:
			zhuShu = ZhuShu.get3dZu3(ball1.size());
			ballOrder.setOrderType("组三");
			ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZUSAN);
			break;

		case 2:
			zhuShu = ZhuShu.get3dZu6(ball1.size());
			ballOrder.setOrderType("组六");
			ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZULIU);
			break;

		case 3:
			// Each chosen sum adds its own number of combinations; an empty set leaves the count
			// at 0.
			for (Integer integer : ball1) {
				zhuShu = zhuShu
						+ ZhuShu.get3DZuxuanHezhi(integer);
			}
			ballOrder.setOrderType("组选和值");
			ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZUXUAN_HEZHI);
			break;
		}

		zhuShuTextView.setText(String.valueOf(zhuShu));
		jinETextView.setText(String.valueOf(getJinE(zhuShu, beiShu,
				zhuiHao, price)));
		beiShuTextView.setText(String.valueOf(beiShu));
	}
	
	/**
	 * 投注前的转接页面
	 */
	private void startMakeSure() {
		Intent intent = new Intent(this, Betting3D.class);

		// The strategy string is built from all three sets even in types 1 to 3, where only ball1
		// is filled.
		String strategy = new StrategyBuilder().getStrategy(ball1, ball2, ball3);
		
		intent.putExtra("strategy", strategy);
		intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
		intent.putExtra("loNo", LotteryType.THREED);
		intent.putExtra("zhuShu", String.valueOf(zhuShu));
		intent.putExtra("beiShu", beiShu);
		intent.putExtra("zhuiHao", zhuiHao);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("mode", String.valueOf(mode));
		
		// A separate order object goes into the intent, filled from copies of the sets and from
		// the type that updateZhushu last set on the field.
		BallOrder ballOrder = new BallOrder(3);
		ballOrder.setBalls(0, DataUtil.copySetFrom(ball1));
		ballOrder.setBalls(1, DataUtil.copySetFrom(ball2));
		ballOrder.setBalls(2, DataUtil.copySetFrom(ball3));
		ballOrder.setOrderType(this.ballOrder.getOrderType());
		ballOrder.setOrderTypeValue(this.ballOrder.getOrderTypeValue());
		intent.putExtra("ballOrder", ballOrder);

		if (isRoot == null) {
			reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent.getExtras());
		} else {
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		mLastBetView.keyDown(keyCode);
		return super.onKeyDown(keyCode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xh_confirm: //投注
			// A count below one means the current picks do not form a complete bet, so nothing is
			// sent.
			if(zhuShu <  1 ){
				Toast.makeText(getBaseContext(), "你的选号不够一注", Toast.LENGTH_SHORT).show();
				break;
			}
			startMakeSure();
			break;
		case R.id.historyOpenButton:
			Intent it = new Intent(this,History.class);
			it.putExtra("loNo",LotteryType.THREED);
			it.putExtra("isKaiJiang", true);
			startActivity(it);
			break;
		case R.id.rulebtn:
			Intent intent = new Intent(this,LotteryRule.class);
			intent.putExtra("type", "3d");
			startActivity(intent);
			break;
		case R.id.bar_clear_trash:
			if (mLastBetView != null){
				mLastBetView.clear();
			}
			break;
			
		case R.id.btn_selection_type:
			initPopoverView(tag_popover, R.layout.popover_3d_type, R.id.popover_items);
			showPopupWindow(popoverView, v, R.id.popover_items);
			break;
		case R.id.btn_auto_generate: // 机选
			initPopoverView();
			showPopupWindow(popoverView, v, R.id.popover_items);
			
			break;
		case R.id.btn_done:
			// Applies the chosen digit counts only when the direct-pick view is showing; the
			// popover closes in every case.
			if (mLastBetView instanceof Betting3DNumDirectSelectView) {
					Betting3DNumDirectSelectView view = (Betting3DNumDirectSelectView) mLastBetView;
					view.auto(autoGenerateNumberHundred,autoGenerateNumberTen,autoGenerateNumberSingle);
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			// popover view
			resetPopoverMarginTop(popoverView, R.id.popover_items);
			break;
			
		case R.id.btn_cancel:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// popover view
			resetPopoverMarginTop(popoverView, R.id.popover_items);
			break;

		default:
			break;
		}
	}

	private void initPopoverView() {
		// 子选项的copy 和点击事件
		popoverView = this.getLayoutInflater().inflate(R.layout.popover_3d_auto, null, true);

		NumberGallery number = ((NumberGallery) popoverView.findViewById(R.id.number1));
		number.setSelectedNumber(autoGenerateNumberHundred);
		number.setOnNumChangedLisner(this);
		
		NumberGallery number2 = ((NumberGallery) popoverView.findViewById(R.id.number2));
		number2.setSelectedNumber(autoGenerateNumberTen);
		number2.setOnNumChangedLisner(this);
		
		NumberGallery number3 = ((NumberGallery) popoverView.findViewById(R.id.number3));
		number3.setSelectedNumber(autoGenerateNumberSingle);
		number3.setOnNumChangedLisner(this);
		
		TextView btnCancel = ((TextView) popoverView.findViewById(R.id.btn_cancel)); // popover_3d_auto
		btnCancel.setOnClickListener(this);
		
		TextView btnDone = ((TextView) popoverView.findViewById(R.id.btn_done)); // popover_3d_auto
		btnDone.setOnClickListener(this);
		btnDone.requestFocus();


	}
	private void setPlayType(int type) {
		// Choosing the type already shown does nothing, so the current picks are kept.
		if (currentType != type) {	// 初始时若点击当前相同菜单项，不作处理
			currentType = type;
			
			// 重置
			autoGenerateNumberHundred = 1;
			autoGenerateNumberTen = 1;
			autoGenerateNumberSingle = 1;
			
			// Sets are emptied and the count recomputed before the new view is shown, so the
			// display reads 0 for the fresh type.
			ball1.clear();
			ball2.clear();
			ball3.clear();
			updateZhushu();

			btnSelectionType.setText(charSequences[type]);
			btnAutoGenerate.setVisibility(View.INVISIBLE); //默认不可见
			
			// 切换选号视图
			switch (type) {
			case 0:
				btnAutoGenerate.setVisibility(View.VISIBLE);
				StartBetView(new Betting3DNumDirectSelectView(this));
				// Moving focus up from the bottom buttons goes to the last row in direct pick and
				// to the only row in the other types.
				clearButton.setNextFocusUpId(R.id.balls3ParentView);
				touZhuButton.setNextFocusUpId(R.id.balls3ParentView);
				break;

			case 1: // 组3
			case 2: // 组6
				StartBetView(new Betting3DMultipleNumGroupView(this,
						type));
				clearButton.setNextFocusUpId(R.id.balls1ParentView);
				touZhuButton.setNextFocusUpId(R.id.balls1ParentView);
				break;

			case 3:
				StartBetView(new Betting3DHezhiView(this, type));
				clearButton.setNextFocusUpId(R.id.balls1ParentView);
				touZhuButton.setNextFocusUpId(R.id.balls1ParentView);
				break;

			default:
				break;

			}
		}
	}
	

	private void StartBetView(BettingView betView) {
		mLastBetView = betView;
		// Only one betting view is shown at a time; the listener is attached before it is added so
		// its changes reach onNumberChange.
		mBodyCon.removeAllViews();
		betView.setOnNumberChangeListener(this);
		mBodyCon.addView(betView);

		ballNumberLimit.setText(betView.getWarnStringResId());
		
	}

	@Override
	public void onNumberChange(Set<Integer>... balls) {
		// Three sets come from direct pick and one from the other views; any other length leaves
		// the sets unchanged but the count is still recomputed.
		if(balls.length==3){
		 	ball1=balls[0];
			ball2=balls[1];
			ball3=balls[2];
		}else if(balls.length==1){
			ball1=balls[0];
		}
		updateZhushu();
	}

	@Override
	public void onShake() {

		switch (currentType) {
		case 0: // 直选
			mLastBetView.auto(autoGenerateNumberHundred, autoGenerateNumberTen,
					autoGenerateNumberSingle);
			break;
		case 1: //组三	生成两注
			mLastBetView.auto(2);
			break;
		case 2: //组6		三注
			mLastBetView.auto(3);
			break;
		case 3: //	组合 	一注
			mLastBetView.auto(1);
			break;
		default:
			break;
		}

		// Vibrates after every shake, even for a type that matches no case.
		mLastBetView.vibrator();
	}


	@Override
	protected void onClickPopoverOptions(int popoverViewId, int popoverBallId,
			Integer selectedNumber) {
		if (popoverViewId == tag_popover) {
			// selectedNumber is the position picked in the play-type list, which setPlayType
			// treats as the type index.
			setPlayType(selectedNumber);
		}
	}
	/**
	 * 
	 *	机选
	 */
	@Override
	public void numberGalleryChanged(int scrollId, int value) {
		
		// Each gallery id sets the count for one digit position: number1 the first, number2 the
		// second, number3 the third.
		switch (scrollId) {
		case R.id.number1:
			autoGenerateNumberHundred = value;
			break;
		case R.id.number2:
			autoGenerateNumberTen = value;
			break;
		case R.id.number3:
			autoGenerateNumberSingle = value;
			break;
		default:
			break;
		}
		
	}

	/**
	 * Splits the remaining time into days, hours and minutes and writes them to the three
	 * countdown views.
	 */
	class MyCountDownTimer extends CountDownTimer {  
		
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {  
			super(millisInFuture, countDownInterval);  
		}  
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole minutes, rounded down; for example 1,500 minutes give 1 day with 60 left over,
			// shown as 1 day, 1 hour and 0 minutes.
			long minute = millisUntilFinished /(60 * 1000);
			if(minute <60){
				lastDayView.setText("0");
				lastHourView.setText("0");
				lastMinuteView.setText(minute+"");
			}else if(minute >=60&&minute <(24*60)){
				long hour   = minute / 60;
				long minu   = minute % 60;
				lastDayView.setText("0");
				lastHourView.setText(hour+"");
				lastMinuteView.setText(minu+"");
			}else if(minute >=(24*60)){
				long day    = minute/ (24*60);
				long temp  = minute % (24*60);
				long hour   = temp / 60;
				long minu   = temp % 60;
			
				lastDayView.setText(day+"");
				lastHourView.setText(hour+"");
				lastMinuteView.setText(minu+"");
			}
		}  
		@Override
		public void onFinish() {
			lastDayView.setText("0");
			lastHourView.setText("0");
			lastMinuteView.setText("0");
		}  
    }  


}
