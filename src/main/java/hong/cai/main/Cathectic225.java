/*
 * Ball-picking screen for the "225" lottery, which has a single red ball group. After the layout
 * is set, findView binds the views and init (through Cathectic) reads the period, closing time and
 * optional edited order, starts a minute-by-minute countdown, and wires the listeners. Balls can
 * be picked by touch, by an automatic pick whose size comes from a popover, by shaking, or by
 * typing two digits on a hardware keypad. Every change in the selection goes through updateZhushu,
 * which refreshes the bet count and the amount. Confirming calls startMakeSure, which packs the
 * selection into extras for Betting225 and either refreshes the right panel or returns the extras
 * as a result.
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

public class Cathectic225 extends Cathectic {

	/*--------组件------*/
	private Button touZhuButton;
	private TextView zhuShuTextView;// 注数
	private TextView beiShuTextView;// 倍数
	private TextView jinETextView;
	private Balls redBalls;
	private Button clearButton;
	//自动生成按钮，和个数
	private TextView btnRedballsAutogenerate;
	private TextView redAutoNumberTextView;
	private View redBallsParentLayout;
	// 键盘输入的数字
	private List<String> selectedNumList;
	/**
	 * The price per bet used by getJinE.
	 */
	private int price=2;//每注2元
	/**
	 * The number of red balls an automatic pick chooses until the user picks another count from
	 * the popover.
	 */
	private int autoGenerateNumberRed=5;//默认自动生成数量
	/**
	 * The id given to the count popover, which onClickPopoverOptions checks.
	 */
	private static final int tag_popover=1;
	//***********************************************
	private MyCountDownTimer countDownTimer;
	private TextView lastDayView;
	private TextView lastHourView;
	private TextView lastMinuteView;
	private Button lotteryRuleBtn;// 玩法介绍
	private Button historyBtn;// 历史开奖
	/**
	 * Null when the "isRoot" extra is absent. That decides whether startMakeSure refreshes the
	 * panel or returns a result.
	 */
	private String isRoot;//是否是直接启动的这个界面
//----------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView looks up views. init runs after findView because
		// it uses those views.
		setContentView(R.layout.cathectic_225);
		findView();
		init();
	}

	/**
	 * 控件初始化
	 * */
	private void findView() {
		titleBar = (HcTitle) findViewById(R.id.titleBar);
		redBalls=(Balls)findViewById(R.id.balls1);
		zhuShuTextView = (TextView) findViewById(R.id.touzhu_amount);
		jinETextView = (TextView) findViewById(R.id.betting_money_amount);
		beiShuTextView = (TextView) findViewById(R.id.beishu_amount);
		touZhuButton = (Button) findViewById(R.id.xh_confirm);
		clearButton = (Button) findViewById(R.id.bar_clear_trash);
		lotteryRuleBtn=(Button)findViewById(R.id.rulebtn);
		//
		btnRedballsAutogenerate=(TextView)findViewById(R.id.btn_redballs_autogenerate);
		btnRedballsAutogenerate.setOnClickListener(this);
		//
		redAutoNumberTextView=(TextView)findViewById(R.id.text_autoselect_red_number);
		redAutoNumberTextView.setOnClickListener(this);
		//
		redBallsParentLayout=findViewById(R.id.redBallsParentLayout);
		//**************************
		lastDayView=(TextView)findViewById(R.id.lastDayView);
		lastHourView=(TextView)findViewById(R.id.lastHourView);
		lastMinuteView=(TextView)findViewById(R.id.lastMinuteView);
		historyBtn=(Button)findViewById(R.id.historyOpenButton);
		
	}
	/**
	 * 获取焦点用于获取键盘输入
	 */
	@Override
	protected void onResume() {
		// Giving the ball area focus lets onKeyDown route digit keys to the red balls straight
		// away.
		redBallsParentLayout.requestFocus();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The countdown is cancelled so that no further tick updates the views of this destroyed
		// screen.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void init() {
		super.init();
		selectedNumList=new ArrayList<String>();
		// The countdown length is the time left until endTime, which must match "yyyy-MM-dd
		// HH:mm:ss".
		if(endTime!=null){
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date=format.parse(endTime);
				long millEndTime=date.getTime();						
				millEndTime=millEndTime-System.currentTimeMillis();
				// The timer ticks once a minute, which matches the minute resolution of the
				// display.
				countDownTimer=new MyCountDownTimer(millEndTime, 1000*60);
				countDownTimer.start();
			} catch (ParseException e) {
				// If the time does not parse, no timer is created and the countdown views keep
				// their layout text.
				e.printStackTrace();
			}
		}
		isRoot=getIntent().getStringExtra("isRoot");
		//编辑模式下的处理
		BallOrder ballOrder=(BallOrder) getIntent().getSerializableExtra("selectedOrder");
		// An order passed as "selectedOrder" preselects its red balls and switches to edit mode.
		if(ballOrder!=null){
			redBalls.setSelectNum(ballOrder.getBalls(0));
			mode=MODE_EDIT;
		}
		setListener();
		// Shows the initial count and amount, including any balls preselected in edit mode.
		updateZhushu();
	}

	/**
	 * 设置界面需要的处理事件
	 * */
	private void setListener() {
		
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//注意单选的时候，要清空上次选择的
				redBalls.clear();
			}
		});
		lotteryRuleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(Cathectic225.this, LotteryRule.class);
				intent.putExtra("type", "225");
				startActivity(intent);
			}
		});
		redBalls.setOnNumChangedLisner(new Balls.NumChangeLisener() {
			public void NumChanged() {
				updateZhushu();
			}
		});
		touZhuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming is refused until the selection makes at least one bet.
				if (zhuShu < 1)
					Toast.makeText(getBaseContext(), "你的选号不够一注",
							Toast.LENGTH_SHORT).show();
				else {
					startMakeSure();
				}
			}
		});
		//自动生成红球
		btnRedballsAutogenerate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				redBalls.auto(autoGenerateNumberRed);
			}
		});	
		//重置焦点和清楚键盘输入的数据
		redBallsParentLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//清空之前的
				redBalls.resetFocus();
			}
		});
		//主要是来清楚键盘输入的数据
		redBallsParentLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus discards a half-typed number, so the next digit starts a fresh
				// pair.
				if(!hasFocus){
					if(selectedNumList.size()>0){
						selectedNumList.clear();
					}
				}
			}
		});
		//历史开奖
		historyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent =new Intent(Cathectic225.this,History.class);
				intent.putExtra("loNo", LotteryType.TC225);
				intent.putExtra("isKaiJiang", true);
				startActivity(intent);
			}
		});
	}
	//****************************************键盘输入
	@Override
	public boolean onKeyDown(int keyCode) {
		// Digits count only while the ball area has focus. Other key handling is left to the
		// superclass either way.
		if(redBallsParentLayout.hasFocus()){
			onSelectBallByKey(keyCode,redBalls);
		}
		return super.onKeyDown(keyCode);
	}
	
	/**
	 * 根据键盘输入的数字选择球
	 * 
	 * @param keyNum
	 * @param balls
	 *****/
	public void selectBallByKeyDown(String keyNum, Balls balls) {
		int size = selectedNumList.size();
		// Digits are gathered in pairs. For example, "0" then "7" selects ball "07", and then the
		// list is emptied for the next pair.
		if (size < 2) {
			selectedNumList.add(keyNum);
		}
		if (selectedNumList.size() >= 2) {
			String num = "";
			for (String numStr : selectedNumList) {
				num += numStr;
			}
			balls.selectBall(num);
			//清空此时的数据 等着下一次用
			selectedNumList.clear();
		} else {
			return;
		}
	}
	
	/**
	 * 根据键盘键值选择球
	 */
	public void onSelectBallByKey(int keyCode,Balls balls) {
		// Only the digit keys 0 to 9 are used. Every other key leaves the pending digits
		// unchanged.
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
	
	/**
	 * popover点击之后的回调函数,给是自动生成号码所用的号码个数赋值。
	 */
	@Override
	protected void onClickPopoverOptions(int popoverViewId, int popoverBallId, Integer selectedNumber) {
		// Only the count popover (tag_popover) is handled. Its choice is shown with the suffix "个"
		// and used by later automatic picks.
		if (popoverViewId == tag_popover) {
			redAutoNumberTextView.setText(String.valueOf(selectedNumber)+"个");
			autoGenerateNumberRed=selectedNumber;
		}
	}
	
	/**
	* 重载的更新注数
	 */
	@Override
	protected void updateZhushu() {
		// The bet count depends only on how many red balls are selected. With a count of 6, beiShu
		// 1, zhuiHao 0 and price 2, the amount shows 12.
		zhuShu = ZhuShu.get225(redBalls.selectNum.size());
		zhuShuTextView.setText(String.valueOf(zhuShu));
		jinETextView.setText(String.valueOf(getJinE(zhuShu,beiShu,zhuiHao,price)));
		//
		beiShuTextView.setText(String.valueOf(beiShu));
	}

	/**
	 * 此方法主要是返回选好的号码，还有点击投注按钮之后跳转到确定页面。
	 * */
	private void startMakeSure() {
		
		Intent intent = new Intent(this, Betting225.class);
		//标准化数据的代码
		StrategyBuilder sb = new StrategyBuilder();
		// The selected numbers are turned into a strategy string and sent along with the BallOrder
		// holding the same numbers.
		String strategyString = sb.getStrategy(redBalls.selectNum);
		//
		intent.putExtra("strategy", strategyString);
		intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
		intent.putExtra("loNo", LotteryType.TC225);
		intent.putExtra("zhuShu", String.valueOf(zhuShu));
		intent.putExtra("beiShu", beiShu);
		intent.putExtra("zhuiHao", zhuiHao);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		// mode is sent as a string, and the betting screen parses it to choose between replacing
		// and adding.
		intent.putExtra("mode", String.valueOf(mode));
		//-----新的ballOrder方式
		BallOrder ballOrder = new BallOrder(1);
		ballOrder.setBalls(0, DataUtil.copySetFrom(redBalls.selectNum));
		intent.putExtra("ballOrder", ballOrder);
		// Without "isRoot", the result goes to the right-hand panel. When the extra is present, as
		// when the betting screen opens this picker, the extras are returned as the activity
		// result and this screen closes.
		if(isRoot==null){
			reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent.getExtras());
		}else{
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_redballs_autogenerate:
			redBalls.auto(autoGenerateNumberRed);
			break;
		case R.id.text_autoselect_red_number:
			// The popover view is built before it is shown, because showPopupWindow reads its
			// margin and its listeners rely on popupWindow.
			initPopoverView(tag_popover, R.layout.popover_225, R.id.popover_items);
			showPopupWindow(popoverView, view, R.id.popover_items);
			break;
		}
	}

	@Override
	public void onShake() {	
		// A shake makes an automatic pick with the current count and vibrates as feedback.
		redBalls.auto(autoGenerateNumberRed);
        // 震动
        redBalls.vibrator();
	}
	
	class MyCountDownTimer extends CountDownTimer {
		/**
		 * 
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Under an hour, days and hours read zero. Under a day, days read zero. Beyond that,
			// days as well, e.g. 1500 minutes → 1 day, 1 hour, 0 minutes.
			long minute=millisUntilFinished/(1000*60);
			if(minute<60){
				lastDayView.setText("0");
				lastHourView.setText("0");
				lastMinuteView.setText(new StringBuilder().append(minute).toString());
			}else if(minute>=60&&minute<(60*24)){
				long hour=minute/60;
				long minute2=minute%60;			
				lastDayView.setText("0");
				lastHourView.setText(new StringBuilder().append(hour).toString());
				lastMinuteView.setText(new StringBuilder().append(minute2).toString());
			}else if(minute>=(60*24)){
				long day=minute/(60*24);
				long temp=minute%(60*24);
				long hour=temp/60;
				long minute2=temp%(60);			
				lastDayView.setText(new StringBuilder().append(day).toString());
				lastHourView.setText(new StringBuilder().append(hour).toString());
				lastMinuteView.setText(new StringBuilder().append(minute2).toString());
			}
		}
		@Override
		public void onFinish() {
			// When the countdown ends, all three fields read zero.
			lastDayView.setText("0");
			lastHourView.setText("0");
			lastMinuteView.setText("0");
		}
	}
}
