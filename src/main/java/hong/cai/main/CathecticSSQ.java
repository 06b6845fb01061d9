/*
 * Drives the two-colour ball betting screen: the user picks red and blue numbers by tapping, by
 * typing two-digit numbers on the keypad, by auto-generation or by shaking, and the bet count and
 * amount are refreshed after each change. init restores any earlier selection passed in the intent
 * and starts a countdown to the period's end time. When the confirm button is pressed with at
 * least one bet, startMakeSure packs the selection and betting values into an Intent. It then
 * either shows that Intent in the right panel or returns it to the caller.
 */
package hong.cai.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCPanelManager;

import hong.cai.beans.BallOrder;
import hong.cai.data.StrategyBuilder;
import hong.cai.util.DataUtil;
import hong.cai.util.LotteryType;
import hong.cai.util.ZhuShu;
import hong.cai.view.Balls;
import hong.cai.view.Balls.NumChangeLisener;
import hong.cai.view.HcTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CathecticSSQ extends Cathectic {
	/**
	 * Ids passed to initPopoverView so that onClickPopoverOptions can tell whether the chosen
	 * count applies to the red or the blue auto-generation.
	 */
	private static final int tag_popover_red = 1;
	private static final int tag_popover_blue = 2;

	private Balls redBalls;
	private Balls blueBalls;

	private TextView zhuShuTextView;
	private TextView jinETextView;
	private TextView beiShuTextView;
	private Button touZhuButton;
	private Button clearButton;
	private Button lotteryRuleBtn;
	private TextView btnRedballsAutogenerate;
	private TextView btnBlueballsAutogenerate;
	private TextView redAutoNumberTextView;
	private TextView blueAutoNumberTextView;
	private TextView lastDayView;
	private TextView lastHourView;
	private TextView lastMinuteView;

	private View redBallsParentLayout;
	private View blueBallsParentLayout;
	private Button historyBtn;

	/**
	 * Unit price per bet, passed to getJinE together with the bet count, multiple and follow
	 * count.
	 */
	private int price = 2;

	private MyCountDownTimer countDownTimer;
	/**
	 * Buffer of typed digits shared by the key handlers; it holds at most one digit between key
	 * presses and is emptied once two digits form a number or when either ball group loses focus.
	 */
	private List<String> selectedNumList;

	/**
	 * How many balls auto-generation picks, 6 red and 1 blue by default; the popover choices can
	 * change them.
	 */
	private int autoGenerateNumberRed = 6;
	private int autoGenerateNumberBlue = 1;
	/**
	 * A null value means the screen was not opened for a result, which decides how startMakeSure
	 * hands over the order.
	 */
	private String isRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cathectic_ssq);
		findView();
		init();
	}

	private void findView() {
		this.titleBar = (HcTitle) this.findViewById(R.id.titleBar);
		this.redBalls = (Balls) this.findViewById(R.id.balls1);
		this.blueBalls = (Balls) this.findViewById(R.id.balls2);
		this.zhuShuTextView = (TextView) this.findViewById(R.id.touzhu_amount);
		this.jinETextView = (TextView) this
				.findViewById(R.id.betting_money_amount);
		this.beiShuTextView = (TextView) this.findViewById(R.id.beishu_amount);
		this.touZhuButton = (Button) this.findViewById(R.id.xh_confirm);
		this.clearButton = (Button) this.findViewById(R.id.bar_clear_trash);
		this.lotteryRuleBtn = (Button) this.findViewById(R.id.rulebtn);

		this.btnRedballsAutogenerate = (TextView) this
				.findViewById(R.id.btn_redballs_autogenerate);
		this.btnRedballsAutogenerate.setOnClickListener(this);
		this.btnBlueballsAutogenerate = (TextView) this
				.findViewById(R.id.btn_blueballs_autogenerate);
		this.btnBlueballsAutogenerate.setOnClickListener(this);
		this.redAutoNumberTextView = (TextView) this
				.findViewById(R.id.ssq_text_autoselect_red_number);
		this.redAutoNumberTextView.setOnClickListener(this);
		this.blueAutoNumberTextView = (TextView) this
				.findViewById(R.id.ssq_text_autoselect_blue_number);
		this.blueAutoNumberTextView.setOnClickListener(this);

		this.redBallsParentLayout = this.findViewById(R.id.redBallsParentLayout);
		this.blueBallsParentLayout = this
				.findViewById(R.id.blueBallsParentLayout);
		this.lastDayView = (TextView) this.findViewById(R.id.lastDayView);
		this.lastHourView = (TextView) this.findViewById(R.id.lastHourView);
		this.lastMinuteView = (TextView) this.findViewById(R.id.lastMinuteView);
		this.historyBtn = (Button) this.findViewById(R.id.historyOpenButton);
	}

	protected void init() {
		super.init();
		// 显示剩余时间
		selectedNumList = new ArrayList<String>();
		// When the end time parses, the countdown runs from now until then and ticks once a
		// minute; a parse failure only logs, leaving the time fields untouched.
		if (endTime != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date date = simpleDateFormat.parse(endTime);
				long millEndTime = date.getTime();
				// Converts the absolute end time into the remaining milliseconds; if the end time
				// has already passed this is zero or negative, and Android's CountDownTimer then
				// calls onFinish straight away, showing all zeros.
				millEndTime -= System.currentTimeMillis();
				countDownTimer = new MyCountDownTimer(millEndTime, 60000);
				countDownTimer.start();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

		}
		// 从上一个活动得到可能存在的也存在的投注信息
		isRoot = getIntent().getStringExtra("isRoot");
		BallOrder ballOrder = (BallOrder) getIntent().getSerializableExtra(
				"selectedOrder");
		// A selection passed back in is restored into both ball groups, and mode 1 is forwarded
		// later through startMakeSure.
		if (ballOrder != null) {
			redBalls.setSelectNum(ballOrder.getBalls(0));
			blueBalls.setSelectNum(ballOrder.getBalls(1));
			mode = 1;
		}
		setListener();
		// Runs after the restore, so the count and amount fields match any restored balls.
		updateZhushu();

	}

	protected void onResume() {
		// Gives the red group focus on each resume, so typed digits go to the red balls until the
		// user switches to the blue group.
		redBallsParentLayout.requestFocus();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops the timer so no tick updates the views after the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void setListener() {
		clearButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				redBalls.clear();
				blueBalls.clear();
			}
		});
		lotteryRuleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CathecticSSQ.this, LotteryRule.class);
				intent.putExtra("type", "ssq");
				startActivity(intent);
			}
		});
		redBalls.setOnNumChangedLisner(new NumChangeLisener() {

			@Override
			public void NumChanged() {
				updateZhushu();

			}
		});
		blueBalls.setOnNumChangedLisner(new NumChangeLisener() {

			@Override
			public void NumChanged() {
				updateZhushu();

			}
		});

		touZhuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// zhuShu comes from the last updateZhushu call; zero means the current picks do
				// not make one full bet.
				if (zhuShu < 1) {
					Toast.makeText(getBaseContext(), "你的选号不够一注", Toast.LENGTH_SHORT)
							.show();

				} else {
					startMakeSure();
				}

			}
		});
		/**
		 * 获取红球的焦点
		 */
		redBallsParentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				redBalls.resetFocus();
			}
		});
		/**
		 * 获取蓝球的焦点
		 */
		blueBallsParentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				blueBalls.resetFocus();
			}
		});
		redBallsParentLayout.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Dropping a half-typed digit when focus leaves a group stops it from being joined
				// with a digit typed for the other group.
				if (!hasFocus) {
					if (selectedNumList.size() > 0) {
						selectedNumList.clear();
					}
				}
			}
		});
		blueBallsParentLayout.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (selectedNumList.size() > 0) {
						selectedNumList.clear();
					}
				}
			}
		});
		historyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CathecticSSQ.this, History.class);
				intent.putExtra("loNo", LotteryType.SSQ);
				intent.putExtra("isKaiJiang", true);
				startActivity(intent);
			}
		});
	}

	/**
	 * Digits go to whichever ball group's container has focus; when neither has it the key is only
	 * passed to the superclass.
	 */
	public boolean onKeyDown(int keyCode) {
		if (redBallsParentLayout.hasFocus()) {
			onSelectBallByKey(keyCode, redBalls);
		} else if (blueBallsParentLayout.hasFocus()) {
			onSelectBallByKey(keyCode, blueBalls);
		}
		return super.onKeyDown(keyCode);
	}

	/**
	 * 通过键盘选择球
	 * 
	 * @param keyNum
	 *            键盘上的数字
	 * @param balls
	 *            对应的球组
	 */
	public void selectBallByKeyDown(String keyNum, Balls balls) {
		// Collects two key digits before selecting: pressing 0 and then 7 joins them into "07",
		// passes that to selectBall and empties the buffer, so every number is given as two
		// digits.
		int size = selectedNumList.size();
		if (size < 2) {
			selectedNumList.add(keyNum);
		}
		if (selectedNumList.size() >= 2) {
			String num = "";
			for (String str : selectedNumList) {
				num += str;
			}
			balls.selectBall(num);
			selectedNumList.clear();
		}
	}

	/**
	 * Only digit keys 0 to 9 are mapped; all other key codes are ignored here.
	 */
	public void onSelectBallByKey(int keyCode, Balls balls) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_0:
			selectBallByKeyDown("0", balls);
			break;
		case KeyEvent.KEYCODE_1:
			selectBallByKeyDown("1", balls);
			break;
		case KeyEvent.KEYCODE_2:
			selectBallByKeyDown("2", balls);
			break;
		case KeyEvent.KEYCODE_3:
			selectBallByKeyDown("3", balls);
			break;
		case KeyEvent.KEYCODE_4:
			selectBallByKeyDown("4", balls);
			break;
		case KeyEvent.KEYCODE_5:
			selectBallByKeyDown("5", balls);
			break;
		case KeyEvent.KEYCODE_6:
			selectBallByKeyDown("6", balls);
			break;
		case KeyEvent.KEYCODE_7:
			selectBallByKeyDown("7", balls);
			break;
		case KeyEvent.KEYCODE_8:
			selectBallByKeyDown("8", balls);
			break;
		case KeyEvent.KEYCODE_9:
			selectBallByKeyDown("9", balls);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onClickPopoverOptions(int popoverViewId, int popoverBallId,
			Integer selectedNumber) {
		// Shows the chosen count, for example "8个", and stores it for the next auto-generation of
		// that colour.
		if (popoverViewId == tag_popover_red) {
			redAutoNumberTextView.setText(String.valueOf(selectedNumber)
					+ "个");
			this.autoGenerateNumberRed = selectedNumber;
		} else if (popoverViewId == tag_popover_blue) {
			blueAutoNumberTextView.setText(String.valueOf(selectedNumber)
					+ "个");
			this.autoGenerateNumberBlue = selectedNumber;
		}
	}

	@Override
	protected void updateZhushu() {
		// The bet count depends only on how many red and blue balls are selected; the amount also
		// uses the multiple, follow count and unit price of 2.
		zhuShu = ZhuShu.getSSQ(redBalls.selectNum.size(),
				blueBalls.selectNum.size());
		zhuShuTextView.setText(String.valueOf(zhuShu));
		jinETextView.setText(String.valueOf(getJinE(zhuShu, beiShu, zhuiHao,
				price)));
		beiShuTextView.setText(String.valueOf(beiShu));

	}

	private void startMakeSure() {
		Intent i = new Intent(this, BettingSSQ.class);
		// The strategy string and the BallOrder both come from the current selection, with index 0
		// holding red and index 1 holding blue, the same order init reads back.
		String strategy = new StrategyBuilder().getStrategy(redBalls.selectNum, blueBalls.selectNum);
		i.putExtra("strategy", strategy);
		i.putExtra("playNo", LotteryType.WANFA_DEFALT);
		i.putExtra("loNo", LotteryType.SSQ);
		i.putExtra("zhuShu", String.valueOf(zhuShu));
		i.putExtra("beiShu", beiShu);
		i.putExtra("zhuiHao", zhuiHao);
		i.putExtra("periodNo", periodNo);
		i.putExtra("endTime", endTime);
		i.putExtra("mode", String.valueOf(mode));
		BallOrder ballOrder = new BallOrder(2);
		ballOrder.setBalls(0, DataUtil.copySetFrom(redBalls.selectNum));
		ballOrder.setBalls(1, DataUtil.copySetFrom(blueBalls.selectNum));
		i.putExtra("ballOrder", ballOrder);
		// Without isRoot the order details are shown in the right panel and the screen stays open;
		// with it they go back as the activity result and the screen closes.
		if (isRoot == null) {
			reFreshTopPanel(HCPanelManager.TYPE_RIGHT, i.getExtras());
		} else {
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_redballs_autogenerate:
			redBalls.auto(autoGenerateNumberRed);
			break;
		case R.id.btn_blueballs_autogenerate:
			blueBalls.auto(autoGenerateNumberBlue);
			break;
		case R.id.ssq_text_autoselect_red_number:
			initPopoverView(tag_popover_red, R.layout.popover_ssq_red,
					R.id.popover_items);
			showPopupWindow(popoverView, v, R.id.popover_items);
			break;
		case R.id.ssq_text_autoselect_blue_number:
			initPopoverView(tag_popover_blue, R.layout.popover_ssq_blue,
					R.id.popover_items);
			showPopupWindow(popoverView, v, R.id.popover_items);
			break;

		default:
			break;

		}

	}

	@Override
	public void onShake() {
		// A shake auto-generates both colours using the current counts, and one vibration follows.
		redBalls.auto(autoGenerateNumberRed);
		blueBalls.auto(autoGenerateNumberBlue);
		redBalls.vibrator();

	}

	/**
	 * 
	 * 开奖信息倒数计时类
	 * 
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * 在倒数过程当中会不断调用该方法
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole minutes are rounded down; for example 90,061,000 ms gives 1501 minutes, which
			// is 1 day with 61 minutes left, shown as 1 day, 1 hour and 1 minute.
			long minute = millisUntilFinished / (1000 * 60);
			// Below one hour only the minute field is non-zero, and below one day the day field
			// stays at 0.
			if (minute < 60) {
				lastDayView.setText("0");
				lastHourView.setText("0");
				lastMinuteView.setText(minute + "");
			} else if (minute >= 60 && minute < 60 * 24) {
				long hour = minute / 60;
				long tempMinute = minute % 60;
				lastDayView.setText("0");
				lastHourView.setText(hour + "");
				lastMinuteView.setText(tempMinute + "");
			} else if (minute >= 60 * 24) {
				long day = minute / (60 * 24);
				long tempDay = minute % (60 * 24);
				long hour = tempDay / 60;
				long tempMinute = tempDay % 60;
				lastDayView.setText(day + "");
				lastHourView.setText(hour + "");
				lastMinuteView.setText(tempMinute + "");
			}

		}

		/**
		 * 倒数结束的时候调用该方法
		 */
		@Override
		public void onFinish() {
			// Resets all three fields to zero when the countdown ends.
			lastDayView.setText("0");
			lastHourView.setText("0");
			lastMinuteView.setText("0");
		}
	}
}
