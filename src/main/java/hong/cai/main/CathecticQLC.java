/*
 * Runs the bet-picking screen for the LotteryType.QLC lottery, where only one red ball pool is
 * chosen. onCreate binds views in findView, then init starts a minute countdown to endTime,
 * restores any order passed in, wires listeners and shows the first bet count. Every change in
 * redBalls calls updateZhushu, which recomputes the bet count and amount shown. Confirming packs
 * the selection into an Intent and either refreshes the right panel or returns it as the result.
 * While the ball layout has focus, number keys are buffered in pairs in selectedNumList to pick a
 * two-digit ball.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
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
import hong.cai.view.HcTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CathecticQLC extends Cathectic {
	
	/**
	 * Price of one bet, passed to getJinE in updateZhushu to compute the amount.
	 */
	private int price = 2;
	// ui
	//***********popover tag*************
	private static final int tag_popover = 1;
	//***********************************
	
	private View redBallsParentLayout;
	/**
	 * Created only when endTime parses, so it may stay null; onDestroy checks for that before
	 * cancelling.
	 */
	private MyCountDownTimer countDownTimer;
	private Balls redBalls;
	private TextView zhuShuTextView;
	private TextView jinETextView;
	private TextView beiShuTextView;
	private Button touZhuButton;
	private Button clearButton;
	private Button lotteryRuleBtn;

	private TextView lastDayView;
	private TextView lastHourView;
	private TextView lastMinuteView;

    private TextView redAutoNumberTextView;  //前区选号自定义机选
    /**
     * How many red balls auto-pick chooses. The auto button and onShake both use it, and
     * onClickPopoverOptions changes it.
     */
    private int autoGenerateNumberRed = 7;  //自定义机选默认红球个数为7个

    /**
     * When null, confirming refreshes the right panel; otherwise startMakeSure returns the Intent
     * as the result and finishes.
     */
    private String isRoot;
    private TextView btnRedballsAutogenerate;   //自定义机选按钮
    /**
     * Digits typed so far toward a two-digit ball number; it is cleared after each pair and
     * whenever the ball layout loses focus.
     */
    private List<String> selectedNumList;
    
    private Button historyBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cathectic_qlc);
		// Must run before init, since init and setListener use the views bound here.
		findView();
		init();
	}

	private void findView() {
		titleBar = (HcTitle)findViewById(R.id.titleBar);
		redBalls = (Balls)findViewById(R.id.balls1);
		zhuShuTextView = (TextView)findViewById(R.id.touzhu_amount);
		jinETextView = (TextView)findViewById(R.id.betting_money_amount);
		beiShuTextView = (TextView)findViewById(R.id.beishu_amount);
		touZhuButton = (Button)findViewById(R.id.xh_confirm);
		clearButton = (Button)findViewById(R.id.bar_clear_trash);
		lotteryRuleBtn = (Button)findViewById(R.id.rulebtn);

		btnRedballsAutogenerate = (TextView) findViewById(R.id.btn_redballs_autogenerate);
		// setListener later replaces this listener with one that makes the same redBalls.auto
		// call.
		btnRedballsAutogenerate.setOnClickListener(this);  //自适应机选按钮

		redAutoNumberTextView = (TextView) findViewById(R.id.text_autoselect_red_number);
		redAutoNumberTextView.setOnClickListener(this);  //机选个数选择按钮
		
		redBallsParentLayout = findViewById(R.id.redBallsParentLayout);

		lastDayView = (TextView)findViewById(R.id.lastDayView);
		lastHourView = (TextView)findViewById(R.id.lastHourView);
		lastMinuteView = (TextView)findViewById(R.id.lastMinuteView);
	
		historyBtn = (Button)findViewById(R.id.historyOpenButton);
	}

	protected void init() {
		super.init();
		
		selectedNumList = new ArrayList<String>();
		
		if (endTime != null) {
			// The remaining time is endTime minus now; an end two hours ahead gives 7,200,000 ms,
			// ticking once a minute. If parsing fails, the stack trace is printed and no timer
			// starts.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date endDate = sf.parse(endTime);
				long millEndTime = endDate.getTime();
				millEndTime -= System.currentTimeMillis();
				countDownTimer = new MyCountDownTimer(millEndTime, 60 * 1000);
				countDownTimer.start();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		isRoot = getIntent().getStringExtra("isRoot");
		/**
		 * 此处用于追加
		 */
		BallOrder selectedOrder = (BallOrder)getIntent().getSerializableExtra("selectedOrder");
		// A passed-in order preselects its first ball set and sets mode to 1, which startMakeSure
		// forwards as "mode".
		if (selectedOrder != null) {
			redBalls.setSelectNum(selectedOrder.getBalls(0));
			mode = 1;
		}
		setListener();
		// Run once here so the labels show the count for a restored selection, or zero.
		updateZhushu();
	}
	@Override
	protected void onResume() {
		// Focus goes to the ball layout so onKeyDown routes digit keys to it without a tap first.
		redBallsParentLayout.requestFocus();
		super.onResume();
	}
	@Override
	public void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	private void setListener() {
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redBalls.clear();
			}
		});
		lotteryRuleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CathecticQLC.this, LotteryRule.class);
				intent.putExtra("type", "qlc");
				startActivity(intent);
			}
		});
		
		redBalls.setOnNumChangedLisner(new Balls.NumChangeLisener() {
			@Override
			public void NumChanged() {
				updateZhushu();
			}
		});
		touZhuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A count below one means too few balls are picked to form a single bet.
				if(zhuShu < 1) Toast.makeText(getBaseContext(), "你的选号不够一注", Toast.LENGTH_SHORT).show();
				else startMakeSure();
			}
		});
		
		btnRedballsAutogenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				redBalls.auto(autoGenerateNumberRed);
			}
		});
		
		redBallsParentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				redBalls.resetFocus();			
			}
		});
		
		redBallsParentLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Drops a half-typed digit on focus loss, so a later key press is not paired
					// with a stale one.
					if (selectedNumList.size() > 0) {
						selectedNumList.clear();
					}
				}
			}
		});
		
		historyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CathecticQLC.this, History.class);
				intent.putExtra("loNo", LotteryType.QLC);
				intent.putExtra("isKaiJiang", true);
				startActivity(intent);
			}
		});
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode) {
		 // Digit keys pick balls only while the red ball layout holds focus; every key still
		 // reaches the superclass.
		 if (redBallsParentLayout.hasFocus()) {
			 onSelectBallByKey(keyCode, redBalls);
		 }
	     return super.onKeyDown(keyCode);
	 
	  }
	
	 /**
    * 根据按下的键的编号，在相应的Balls中选中该编号的球
    */
	public void selectBallByKeyDown(String keyNum, Balls balls) {
		// The list is cleared once it reaches two, so on entry it holds zero or one digit. For
		// example, pressing 0 and then 7 builds "07" for balls.selectBall, while a single digit
		// waits for its partner.
		int selectedNumListSize = selectedNumList.size();
		if (selectedNumListSize < 2) {
			selectedNumList.add(keyNum);
		}
		if (selectedNumList.size() >= 2) {
			String num = "";
			for (String n : selectedNumList) {
				num = num + n;
			}
			balls.selectBall(num);
			selectedNumList.clear();
			return;
		}
	}
	
	public void onSelectBallByKey(int keyCode, Balls balls) {
		// Only keys 0 to 9 select; other key codes are ignored here.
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
		}
	}
	
	@Override
	protected void onClickPopoverOptions(int popoverViewId, int popoverBallId,	Integer selectedNumber) {
		// Only the popover opened with tag_popover sets the auto-pick count, shown as text like
		// "8个".
		if (popoverViewId == tag_popover) {
			redAutoNumberTextView.setText(String.valueOf(String.valueOf(selectedNumber))+"个");
			autoGenerateNumberRed = selectedNumber;	
		}
	}
	
	protected void updateZhushu() {
		// The bet count depends only on how many red balls are picked. The amount then combines
		// zhuShu, beiShu, zhuiHao and price through getJinE.
		zhuShu = ZhuShu.getQLC(redBalls.selectNum.size());
		zhuShuTextView.setText(String.valueOf(zhuShu));
		jinETextView.setText(String.valueOf(getJinE(zhuShu, beiShu, zhuiHao, price)));
		beiShuTextView.setText(String.valueOf(beiShu));
	}

	private void startMakeSure() {
		Intent intent = new Intent(this, BettingQLC.class);
		// The strategy string and the BallOrder, which holds the selection in slot 0, both
		// describe the current redBalls picks.
		String strategy = new StrategyBuilder().getStrategy(redBalls.selectNum);
		intent.putExtra("strategy", strategy);
		intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
		intent.putExtra("loNo", LotteryType.QLC);
		intent.putExtra("zhuShu", String.valueOf(zhuShu));
		intent.putExtra("beiShu", beiShu);
		intent.putExtra("zhuiHao", zhuiHao);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("mode", String.valueOf(mode));
		
		BallOrder appendOrder = new BallOrder(1);
		appendOrder.setBalls(0, DataUtil.copySetFrom(redBalls.selectNum));
		intent.putExtra("ballOrder", appendOrder);
		// isRoot decides whether the result is shown in this screen's panel or handed back to the
		// caller.
		if (isRoot == null) {
			reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent.getExtras());
		} else {
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_redballs_autogenerate:  //自适应机选
		{
			redBalls.auto(autoGenerateNumberRed);  
		}
		break;
		// This case falls through into default, which only breaks.
		case R.id.text_autoselect_red_number:  //选择机选个数
		{
			// The popover built from popover_qlc is tagged with tag_popover, so its choice comes
			// back through onClickPopoverOptions.
			initPopoverView(tag_popover, R.layout.popover_qlc, R.id.popover_items);
			showPopupWindow(popoverView, view, R.id.popover_items);
		}
		default:
			break;
		}
	}

	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole minutes left are split into days, hours and minutes. For example, 1500 minutes
			// gives day 1, remainder 60, hour 1 and minute 0. Under 60 minutes, only the minute
			// field is nonzero.
			long minute = millisUntilFinished / (1000 * 60);
			if (minute < 60) {
				lastDayView.setText("0");
				lastHourView.setText("0");
				lastMinuteView.setText(new StringBuilder().append(minute).toString());
			} else if (minute >= 60 && minute < 60 * 24) {
				long hour = minute / 60;
				long m = minute % 60;
				lastDayView.setText("0");
				lastHourView.setText(new StringBuilder().append(hour).toString());
				lastMinuteView.setText(new StringBuilder().append(m).toString());
			} else if (minute >= 60 * 24) {
				long day = minute / (60 * 24);
				long temp = minute % (60 * 24);
				long hour = temp / 60;
				long m = temp % 60;
				lastDayView.setText(new StringBuilder().append(day).toString());
				lastHourView.setText(new StringBuilder().append(hour).toString());
				lastMinuteView.setText(new StringBuilder().append(m).toString());
			}
		}
		@Override
		public void onFinish() {
			// All three fields are zeroed once the end time is reached.
			lastDayView.setText("0");
			lastHourView.setText("0");
			lastMinuteView.setText("0");
		}
	}
    
	@Override
	public void onShake() {
		// A shake auto-picks the same number of balls as the auto button and then vibrates.
		redBalls.auto(autoGenerateNumberRed);  
		redBalls.vibrator();
	}
}
