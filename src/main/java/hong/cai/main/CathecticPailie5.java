/*
 * Shows the pick screen for a five-position digit lottery, where the player picks a set of digits
 * for each position. onCreate sets the layout, findView wires the buttons, and init starts the
 * countdown to the end time, restores any order passed in the intent and installs the betting
 * view. Each change to the picks reaches onNumberChange, and updateZhushu then recomputes the bet
 * count and the money. On confirm, startMakeSure packs the five sets into an intent that either
 * refreshes a side panel or is returned to the caller. The auto-pick counts are shared by the
 * popover galleries, the done button and onShake.
 */
package hong.cai.main;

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
import hong.cai.view.lottery.pailie.BettingPailie5NumDirectSelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class CathecticPailie5 extends Cathectic implements View.OnClickListener,OnNumberChangeListener,NumberGallery.NumberGalleryChangeLisener {
	/**
	 * One set of picked digits per position. They start empty, and init swaps in the sets from a
	 * "selectedOrder" extra when one is present.
	 */
	private Set<Integer> ball1 = new HashSet<Integer>();
	private Set<Integer> ball2 = new HashSet<Integer>();
	private Set<Integer> ball3 = new HashSet<Integer>();
	private Set<Integer> ball4 = new HashSet<Integer>();
	private Set<Integer> ball5 = new HashSet<Integer>();
	/**
	 * Holds the "isRoot" intent extra. A null value means the screen was opened without it, which
	 * decides where startMakeSure sends the order.
	 */
	private String isRoot;

	private TextView zhuShuTextView;
	private TextView jinETextView;
	private TextView beiShuTextView;
	private TextView ballNumberLimit;

	private TextView lastDayView;
	private TextView lastHourView;
	private TextView lastMinuteView;

	private Button touZhuButton;
	private Button clearButton;
	private Button lotteryRuleBtn;

	private TextView btnAutoGenerate;
	private LinearLayout mBodyCon;

	private Button historyBtn;
	private View ballsRootView;
	private MyCountDownTimer countDownTimer;
	/**
	 * Unit price per bet, passed to getJinE together with the multiple and the chase count.
	 */
	private int price = 2;
	private BettingView mLastBetView;
	private int currentType;
	/**
	 * How many digits auto-pick draws for each position, 1 by default. numberGalleryChanged
	 * updates them, and btn_done and onShake read them. Because initPopoverView seeds its
	 * galleries from these fields, the choices carry over each time the popover is reopened.
	 */
	private int autoGenerateNumber1=1;
	private int autoGenerateNumber2=1;
	private int autoGenerateNumber3=1;
	private int autoGenerateNumber4=1;
	private int autoGenerateNumber5=1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cathectic_pailie5);
		ballOrder = new BallOrder(5);

		findView();
		init();
	}

	@Override
	public void onDestroy() {
		// Cancels the timer before the activity goes away, so that no later tick writes to this
		// screen's views.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void findView() {
		titleBar = (HcTitle) findViewById(R.id.titleBar);

		zhuShuTextView = (TextView) findViewById(R.id.touzhu_amount);
		jinETextView = (TextView) findViewById(R.id.betting_money_amount);
		beiShuTextView = (TextView) findViewById(R.id.beishu_amount);

		touZhuButton = (Button) findViewById(R.id.xh_confirm);
		touZhuButton.setOnClickListener(this);

		clearButton = (Button) findViewById(R.id.bar_clear_trash);
		clearButton.setOnClickListener(this);

		lotteryRuleBtn = (Button) findViewById(R.id.rulebtn);
		lotteryRuleBtn.setOnClickListener(this);

		btnAutoGenerate = (TextView) findViewById(R.id.btn_auto_generate);
		btnAutoGenerate.setOnClickListener(this);

		ballNumberLimit = (TextView) findViewById(R.id.text_ball_limitation);

		mBodyCon = (LinearLayout) findViewById(R.id.ll_body_con);

		lastDayView = (TextView) findViewById(R.id.lastDayView);
		lastHourView = (TextView) findViewById(R.id.lastHourView);
		lastMinuteView = (TextView) findViewById(R.id.lastMinuteView);

		historyBtn = (Button) findViewById(R.id.historyOpenButton);
		ballsRootView = findViewById(R.id.hs_con);

		// Whenever the ball container itself gains focus, focus is handed back to the current
		// betting view, if one is installed.
		ballsRootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && mLastBetView != null) {
					mLastBetView.resetFocus();
				}
			}
		});
		historyBtn.setOnClickListener(this);
	}

	@Override
	protected void init() {
		super.init();

		// endTime is parsed as local "yyyy-MM-dd HH:mm:ss". The remaining time is end minus now,
		// ticking once a minute, and an end time in the past gives a negative duration. If parsing
		// fails, no timer is created and the countdown views keep their layout text.
		if (endTime != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date;
			try {
				date = format.parse(endTime);
				long millEndTime = date.getTime();
				millEndTime -= System.currentTimeMillis();
				countDownTimer = new MyCountDownTimer(millEndTime, 60 * 1000);
				countDownTimer.start();

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		isRoot = getIntent().getStringExtra("isRoot");

		// This local hides the inherited ballOrder field. A restored order replaces all five sets
		// and sets mode to 1, which startMakeSure later sends as "mode".
		BallOrder ballOrder = (BallOrder) getIntent().getSerializableExtra("selectedOrder");
		if (ballOrder != null) {
			ball1 = ballOrder.getBalls(0);
			ball2 = ballOrder.getBalls(1);
			ball3 = ballOrder.getBalls(2);
			ball4 = ballOrder.getBalls(3);
			ball5 = ballOrder.getBalls(4);
			mode = 1;
		}
		// StartBetView must run first, because it assigns mLastBetView, which the next two calls
		// use.
		StartBetView(new BettingPailie5NumDirectSelectView(this));
		mLastBetView.setBalls(ball1, ball2,ball3, ball4,ball5);
		mLastBetView.resetFocus();
		updateZhushu();
	}

	@Override
	protected void updateZhushu() {
		// The bet count comes from the five set sizes alone. The money shown is getJinE applied to
		// that count, the multiple, the chase count and price.
		zhuShu = ZhuShu.getP5(ball1.size(),ball2.size(), ball3.size(), ball4.size(),ball5.size());
		zhuShuTextView.setText(String.valueOf(zhuShu));
		jinETextView.setText(String.valueOf(getJinE(zhuShu, beiShu, zhuiHao, price)));
		beiShuTextView.setText(String.valueOf(beiShu));
	}

	private void startMakeSure() {
		Intent intent = new Intent(this, BettingPailie5.class);
		String strategyString = new StrategyBuilder().getStrategy(ball1,ball2,ball3, ball4,ball5);
		intent.putExtra("strategy", strategyString);
		intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
		intent.putExtra("loNo", LotteryType.PAIWU);
		intent.putExtra("zhuShu", String.valueOf(zhuShu));
		intent.putExtra("beiShu", beiShu);
		intent.putExtra("zhuiHao", zhuiHao);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("mode", String.valueOf(mode));

		// Each set goes through DataUtil.copySetFrom before it is stored in the order that travels
		// in the intent.
		BallOrder ballOrder = new BallOrder(5);
		ballOrder.setBalls(0,DataUtil.copySetFrom(ball1));
		ballOrder.setBalls(1,DataUtil.copySetFrom(ball2));
		ballOrder.setBalls(2,DataUtil.copySetFrom(ball3));
		ballOrder.setBalls(3,DataUtil.copySetFrom(ball4));
		ballOrder.setBalls(4,DataUtil.copySetFrom(ball5));
		intent.putExtra("ballOrder", ballOrder);

		// With no "isRoot" extra, the screen was opened directly, so the top panel is refreshed in
		// place. Otherwise the order goes back to the caller as RESULT_OK and this screen
		// closes.
		if (isRoot == null) {
			reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent.getExtras());
		} else {
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// The key goes to the betting view first, and then to the base class, whose result is
		// returned.
		mLastBetView.keyDown(keyCode);
		return super.onKeyDown(keyCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xh_confirm:
			// With no complete bet, a short toast is shown and nothing is submitted.
			if (zhuShu < 1) {
				Toast.makeText(getBaseContext(), "你的选号不够一注", Toast.LENGTH_SHORT).show();
			} else {
				startMakeSure();
			}
			break;
		case R.id.historyOpenButton:
			Intent it = new Intent(this, History.class);
			it.putExtra("loNo", LotteryType.PAIWU);
			it.putExtra("isKaiJiang", true);
			startActivity(it);
			break;
		case R.id.rulebtn:
			Intent intent = new Intent(this, LotteryRule.class);
			intent.putExtra("type", "pailie5");
			startActivity(intent);
			break;
		case R.id.bar_clear_trash:
			if(mLastBetView != null){
				mLastBetView.clear();
			}
			break;

		case R.id.btn_auto_generate:
			// The popover is inflated again on every click, so its galleries always start from the
			// current auto-pick counts.
			initPopoverView();
			showPopupWindow(popoverView, v, R.id.popover_items);
			break;
		case R.id.btn_done:
			// Done applies the counts to the betting view. Both done and cancel dismiss the window
			// only if it is showing, then reset the popover's top margin.
			mLastBetView.auto(autoGenerateNumber1,autoGenerateNumber2,autoGenerateNumber3,autoGenerateNumber4,autoGenerateNumber5);
			
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			resetPopoverMarginTop(popoverView, R.id.popover_items);
			break;
		case R.id.btn_cancel:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			resetPopoverMarginTop(popoverView, R.id.popover_items);
			break;
		default:
			break;
		}

	}

	private void initPopoverView() {

		popoverView = getLayoutInflater().inflate(R.layout.popover_pailie5_auto, null, true);

		// Each gallery reports changes to numberGalleryChanged, which tells them apart by their
		// view ids number1 to number5.
		NumberGallery number = (NumberGallery) popoverView.findViewById(R.id.number1);
		number.setSelectedNumber(autoGenerateNumber1);
		number.setOnNumChangedLisner(this);
		
		NumberGallery number1 = (NumberGallery) popoverView.findViewById(R.id.number2);
		number1.setSelectedNumber(autoGenerateNumber2);
		number1.setOnNumChangedLisner(this);
		
		NumberGallery number2 = (NumberGallery) popoverView.findViewById(R.id.number3);
		number2.setSelectedNumber(autoGenerateNumber3);
		number2.setOnNumChangedLisner(this);
		
		NumberGallery number3 = (NumberGallery) popoverView.findViewById(R.id.number4);
		number3.setSelectedNumber(autoGenerateNumber4);
		number3.setOnNumChangedLisner(this);
		
		NumberGallery number4 = (NumberGallery) popoverView.findViewById(R.id.number5);
		number4.setSelectedNumber(autoGenerateNumber5);
		number4.setOnNumChangedLisner(this);
		
		
		TextView btnCancel = (TextView) popoverView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		TextView btnDone = (TextView) popoverView.findViewById(R.id.btn_done);
		btnDone.setOnClickListener(this);
		// Focus starts on the done button, so a single confirm accepts the seeded counts.
		btnDone.requestFocus();
	}

	private void StartBetView(BettingView view) {

		mLastBetView = view;
		// The body is emptied first, so only the newest betting view is shown, and it becomes the
		// one the key, clear and auto actions reach.
		mBodyCon.removeAllViews();
		view.setOnNumberChangeListener(this);
		mBodyCon.addView(view);

		// The hint text comes from a string resource id supplied by the betting view.
		ballNumberLimit.setText(view.getWarnStringResId());
	}

	@Override
	public void onNumberChange(Set<Integer>... numbers) {
		// The fields are replaced only when the view reports three sets or one set. Any other
		// length leaves the fields unchanged, and the totals are recomputed in every case.
		if (numbers.length == 3) {
			ball1 = numbers[0];
			ball2 = numbers[1];
			ball3 = numbers[2];
		} else if (numbers.length == 1) {
			ball1 = numbers[0];
		}

		updateZhushu();
	}

	@Override
	protected void onClickPopoverOptions(int popoverViewId, int popoverBallId, Integer selectedNumber) {
		
	}

	@Override
	public void numberGalleryChanged(int scrollId, int value) {
		// Each gallery id maps to one count field. Ids that are not listed are ignored.
		switch (scrollId) {
			case R.id.number1:
				autoGenerateNumber1=value;
				break;
			case R.id.number2:
				autoGenerateNumber2=value;
				break;
			case R.id.number3:
				autoGenerateNumber3=value;
				break;
			case R.id.number4:
				autoGenerateNumber4=value;
				break;
			case R.id.number5:
				autoGenerateNumber5=value;
				break;

			default:
				break;
		}
	}

	@Override
	public void onShake() {
		// Shaking gives the same auto-pick as the done button, followed by a vibration.
		mLastBetView.auto(autoGenerateNumber1,autoGenerateNumber2,autoGenerateNumber3,autoGenerateNumber4,autoGenerateNumber5);
		mLastBetView.vibrator();
	}

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole minutes left, rounded down, so 59,999 ms shows as 0 minutes.
			long m = millisUntilFinished / 60000;
			if (m < 60) {
				lastDayView.setText("0");
				lastHourView.setText("0");
				lastMinuteView.setText(new StringBuilder(String.valueOf(m)).toString());
			} else if (m >= 60 && m < 24 * 60) {
				lastDayView.setText("0");
				long h = m / 60;
				long ms = m % 60;
				lastHourView.setText(new StringBuilder(String.valueOf(h)).toString());
				lastMinuteView.setText(new StringBuilder(String.valueOf(ms)).toString());
			} else if (m >= 24 * 60) {
				// Example: 1,500 minutes gives d = 1, then temp = 60, so h = 1 and ms = 0, shown
				// as 1 day 1 hour 0 minutes. For 90 minutes the middle branch shows 0, 1 and 30
				// instead.
				long d = m / (24 * 60);
				long temp = m % (24 * 60);
				long h = temp / 60;
				long ms = temp % 60;
				lastDayView.setText(new StringBuilder(String.valueOf(d)).toString());
				lastHourView.setText(new StringBuilder(String.valueOf(h)).toString());
				lastMinuteView.setText(new StringBuilder(String.valueOf(ms)).toString());
			}

		}

		@Override
		public void onFinish() {
			// When the time runs out, all three fields show 0.
			lastDayView.setText("0");
			lastHourView.setText("0");
			lastMinuteView.setText("0");
		}
	}
}
