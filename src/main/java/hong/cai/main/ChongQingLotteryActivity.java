/*
 * A lottery betting screen: on creation it starts a server time check that repeats once a minute,
 * requests the period list and builds a popup of play types. Picking a play type swaps a
 * CQSSCBetView into the body container. That view reports bet changes, which update the count and
 * sum line, and the confirm button packs the selection, count, type and period into a CQSSC object
 * for the right-hand panel. When the period list arrives, a one-second Timer counts down to the
 * period's end using the server clock offset; at zero it cancels itself and requests the next
 * period. Accelerometer shakes pick random numbers, and onDestroy cancels both timers and sets
 * mDestroyed so pending retries do nothing.
 */
package hong.cai.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanelManager;

import hong.cai.app.HcActivity;
import hong.cai.classes.CQSSC;
import hong.cai.classes.PeriodList;
import hong.cai.lib.logic.webservices.OnStringDataLoadListener;
import hong.cai.main.lib.base.system.HCApplication;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.view.HCPopView;
import hong.cai.view.cqssc.CQSSCBetView;
import hong.cai.view.cqssc.CQSSCNumDirectSelectView;
import hong.cai.view.cqssc.CQSSCSingleAndDoubleView;
import hong.cai.view.cqssc.CQSSCTwoNumGroupView;
import hong.cai.view.cqssc.OnBetChangeListener;
import hong.cai.view.hcselectnumberview.HCSelectNumberView;
import hong.cai.webService.RequestUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ChongQingLotteryActivity extends HcActivity implements
		View.OnClickListener, HCPopView.OnSettedListener,
		HCSelectNumberView.OnSelectedBallsChangedListener, OnBetChangeListener ,OnListDataLoadListener<PeriodList>,OnStringDataLoadListener
		,SensorEventListener  {
	private static final String TAG = "ChongQingLotteryActivity";
	private LinearLayout mBodyCon;
	/**
	 * Popup width in density-independent units, multiplied by the screen density to get pixels:
	 * 280 at density 2.0 gives a 560 px popup.
	 */
	private static final float POP_VIEW_WIDTH = 280;
	private static final float POP_VIEW_OFFSET_Y = 10;
	/**
	 * -1 means the horizontal offset has not been computed yet; showTypeSelectView fills it on the
	 * first show and reuses it afterwards.
	 */
	private int mPopViewOffsetX = -1;
	private int mPopViewOffsetY;
	private static final int START_NUM = 0;
	private static final int END_NUM = 9;
	/**
	 * Play type indices: they are positions in CQSSC.TYPE_LABELS, and setPlayType maps each one to
	 * a bet view.
	 */
	private static final int TYPE_ONE = 0;
	private static final int TYPE_TWO = 1;
	private static final int TYPE_TWO_GROUP = 2;
	private static final int TYPE_THREE_DIRECT = 3;
	private static final int TYPE_FIVE_DIRECT = 4;
	private static final int TYPE_FIVE_UNION = 5;
	private static final int TYPE_SINGLE_DOUBLE = 6;
	private static final int DEFAULT_PALY_TYPE = TYPE_THREE_DIRECT;
	private static final int TYPE_BTN_WIDHT = 120;
	private static final int TYPE_BTN_HEIGHT = 40;
	private static final int DEFAULT_COUNT = 1;
	/**
	 * Delay before retrying a failed period list load: 10 * 1000 ms = 10 seconds.
	 */
	private static final int PERIOD_RETRY_DELAY = 10 * 1000;

	/**
	 * Starts at -1 so that the first setPlayType call always differs from it and builds a view.
	 */
	private int mCurrentType = -1;
	/**
	 * Bet count from the latest onBetChange, sent along with the selection on confirm and in
	 * onStart.
	 */
	private int mCount;
	private CQSSCBetView mLastBetView;
	private PopupWindow mTypePopView;
	private String mCurrentPeriod;
	private Date mLastUpdateTime;
	private Date mEndTimeDate;
	/**
	 * Device clock minus server clock in milliseconds, set by onStringDataLoaded and subtracted
	 * from device time in updateEndTime.
	 */
	private long mOffsetTime;
    /**
     * True from the moment the countdown reaches zero and the next period is requested until
     * onListDataLoaded receives it.
     */
    private boolean mhaveRequestedNoResponse;
    /**
     * Stays false until a server time reply parses; until then the countdown digits are not drawn.
     */
    private boolean mIsTimeChecked;
    /**
     * Set in onDestroy so that delayed retries and late period list replies are ignored.
     */
    private boolean mDestroyed;
	private TimerTask mEndTimeUpdateTask;
	private Timer mTimer;
	private Timer mTimeCheckTimer;
	private Button historyBtn,clearButton,touZhuButton,ruleButton;
	private TextView lastDayView,lastHourView,lastMinuteView,periodNoTextView;
	private View ballsRootView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_cq_lottery_bet);
		initView();
	}
	private SensorManager sensorManager;
	private Vibrator vibrator;
	/**
	 * Order matters: the sensor and vibrator services are fetched before any shake event can
	 * arrive, and the server time and period requests start before the views are wired.
	 */
	private void initView() {
		sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		initTimeCheck();
		// Because this activity is the listener, the reply arrives in onListDataLoaded or
		// onListDataLoadErrorHappened.
		RequestUtil.periodListManager(String.valueOf(3), this);
		mPopViewOffsetY = (int) (HCApplication.getInstance().getDensity()
				* POP_VIEW_OFFSET_Y);
		TextView tv = (TextView) findViewById(R.id.tv_type);
		tv.setOnClickListener(this);
		
		TextView betSumView = (TextView) findViewById(R.id.tv_bet_sum);
		String sumStr = String.format(getResources().getString(
				R.string.bet_sum), 0, 0);
		betSumView.setText(sumStr);
		ruleButton = (Button) findViewById(R.id.rulebtn);
		ruleButton.setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		touZhuButton = (Button) findViewById(R.id.btn_ok);
		touZhuButton.setOnClickListener(this);
		historyBtn = (Button) findViewById(R.id.historyOpenButton);
		historyBtn.setOnClickListener(this);
		
		lastDayView = (TextView)findViewById(R.id.lastDayView);
		lastHourView = (TextView)findViewById(R.id.lastHourView);
		lastMinuteView = (TextView)findViewById(R.id.lastMinuteView);
		periodNoTextView = (TextView)findViewById(R.id.xh_label_current_period);
		ballsRootView = findViewById(R.id.hs_con);
		// When the ball area gains focus, focus is handed back to the current bet view.
		ballsRootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(mLastBetView!=null)
					mLastBetView.resetFocus();
				}
				
			}
		});
		
		

		// The popup lists CQSSC.TYPE_LABELS; tapping an entry calls onSelected with that entry's
		// index.
		final HCPopView view = new HCPopView(this, CQSSC.TYPE_LABELS);
		view.setItemSize(TYPE_BTN_WIDHT, TYPE_BTN_HEIGHT);
		view.onSetOnSettedListener(this);
		mTypePopView = new PopupWindow(view,
				(int) (POP_VIEW_WIDTH * HCApplication.getInstance().getDensity()),
				LayoutParams.WRAP_CONTENT, true);
		mTypePopView.setAnimationStyle(R.style.popupAnimation);
		mTypePopView.setOutsideTouchable(true);
		mPopViewOffsetY = (int) (HCApplication.getInstance().getDensity()
				* POP_VIEW_OFFSET_Y);
		mBodyCon = (LinearLayout) findViewById(R.id.ll_body_con);
		
		// The "play_type" intent extra picks the first play type; without it TYPE_THREE_DIRECT is
		// used.
		setPlayType(getIntent().getIntExtra("play_type",DEFAULT_PALY_TYPE) );	
		if(mLastBetView!=null)
			mLastBetView.resetFocus();
		
		
	}
	private void initTimeCheck(){
		mTimeCheckTimer = new java.util.Timer();

		// Fetch the server time once a minute to keep the countdown in sync
		mTimeCheckTimer.schedule(new TimerTask() {          
		    @Override
		    public void run() {
		    	// Timer tasks run on the Timer's own thread, so the request is posted to the UI
		    	// thread; the reply comes back through onStringDataLoaded.
		    	runOnUiThread(new Runnable(){

					@Override
					public void run() {
						RequestUtil.getSystemTime(ChongQingLotteryActivity.this);
					}
		    		
		    	});
		        
		    }        
		}, 0, 1000*60);	
	}
	/**
	 * A new task is built each time because a cancelled TimerTask cannot be scheduled again.
	 */
	private TimerTask getEndTimeUpdateTask(){
		return new TimerTask() {          
		    @Override
		    public void run() {
		        updateEndTime();
		    }        
		};
	}
	
	/**
	 * Replaces whatever the body holds with the given view and registers this activity for its bet
	 * changes; the explanation line shows the view's warning string.
	 */
	private void StartBetView(CQSSCBetView view) {
		mLastBetView = view;
		mBodyCon.removeAllViews();
		view.setOnBetChangeListener(this);
		mBodyCon.addView(view);
		TextView tv = (TextView) findViewById(R.id.tv_illustrate);
		tv.setText(view.getWarnStringResId());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.historyOpenButton:
			Intent it = new Intent(this, History.class);
			it.putExtra("loNo", LotteryType.SSC);
			it.putExtra("isKaiJiang", true);
			startActivity(it);
			break;
		case R.id.rulebtn:
			gotoIntro();
			break;
		case R.id.tv_type:
			showTypeSelectView(v);
			break;
		case R.id.iv_clear:
			clearSelection();
			break;
		case R.id.btn_ok:
			startBetConfirmActivity();
			break;

		default:
			break;
		}

	}


	private void gotoIntro() {
		Intent intent = new Intent();
		intent.setClass(this, CQSSCIntroActivity.class);
		startActivity(intent);
	}

	private void clearSelection() {
		mLastBetView.clear();
	}

	/**
	 * When the view has no bet result, its warning text is shown as a toast and nothing is sent
	 * on.
	 */
	private void startBetConfirmActivity() {
		if(mLastBetView.getBetResultSrc() == null){
			Toast.makeText(this, mLastBetView.getWarnStringResId(), Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent();
			intent.setClass(this, HCBetConfirmActivity.class);
			// The intent is never started; only its extras bundle, holding this CQSSC under the
			// listener-name key, is handed to the right panel.
			CQSSC _mAddRandListener = new CQSSC();
			_mAddRandListener.setBetSrc(mLastBetView.getBetResultSrc(), mCount);
			_mAddRandListener.setPlayTypeIndex(mCurrentType);
			_mAddRandListener.mPeriodNumber = this.mCurrentPeriod;
			intent.putExtra("hong.cai.lib.intf.OnAddRandBetListener",
					_mAddRandListener);		
			reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent
					.getExtras());
		}
	}

	private void showTypeSelectView(View v) {
		if (!mTypePopView.isShowing()) {
			if (mPopViewOffsetX == -1) {
				// Center the popup horizontally on the screen
				int xy[] = new int[2];
				int w = mTypePopView.getWidth();
				v.getLocationOnScreen(xy);
				// Example: root width 720, popup width 560 and view left edge at 40 give (720 -
				// 560) / 2 - 40 = 40.
				mPopViewOffsetX = (v.getRootView().getWidth() - w) / 2 - xy[0];
			}
			mTypePopView.showAsDropDown(v, mPopViewOffsetX, mPopViewOffsetY);
		} else {
			mTypePopView.dismiss();
		}
	}

	/**
	 * Reselecting the current type only closes the popup; a new type rebuilds the bet view and
	 * resets the sum line to zero bets.
	 */
	public void onSelected(int num) {
		mTypePopView.dismiss();
		if (mCurrentType != num) {
			setPlayType(num);
			setToInitedStatus();
		}
	}

	/**
	 * Does nothing when num equals the current type. A num outside TYPE_LABELS throws at the label
	 * lookup before any view is built.
	 */
	private void setPlayType(int num) {
		if (mCurrentType != num) {
			mCurrentType = num;
			TextView tv = (TextView) findViewById(R.id.tv_type);
			tv.setText(getResources().getString(CQSSC.TYPE_LABELS[num]));

			// The second constructor argument works out to 1, 2, 3, 5 and 5 for the direct-select
			// cases.
			switch (num) {
			case TYPE_ONE:
				StartBetView(new CQSSCNumDirectSelectView(this,
						TYPE_ONE + 1));
				break;
			case TYPE_TWO:
				StartBetView(new CQSSCNumDirectSelectView(this,
						TYPE_TWO + 1));
				break;
			case TYPE_TWO_GROUP:
				StartBetView(new CQSSCTwoNumGroupView(this));
				break;
			case TYPE_THREE_DIRECT:
				StartBetView(new CQSSCNumDirectSelectView(this,
						TYPE_THREE_DIRECT));
				break;
			case TYPE_FIVE_DIRECT:
				StartBetView(new CQSSCNumDirectSelectView(this,
						TYPE_FIVE_DIRECT + 1));
				break;
			case TYPE_FIVE_UNION:
				StartBetView(new CQSSCNumDirectSelectView(this,
						TYPE_FIVE_UNION));
				break;
			case TYPE_SINGLE_DOUBLE:
				StartBetView(new CQSSCSingleAndDoubleView(this));
				break;
			}
		}
	}

	private void setToInitedStatus() {
		TextView tv = (TextView) findViewById(R.id.tv_bet_sum);
		tv.setText(String.format(getResources().getString(R.string.bet_sum),
				0, 0));
	}

	public void onSelectedBallsChanged(int id, Integer[] balls) {

	}

	/**
	 * The count is stored so that confirm and onStart can send it with the selection.
	 */
	public void onBetChange(String result, int count, int sum) {
		TextView tv = (TextView) findViewById(R.id.tv_bet_sum);
		tv.setText(String.format(getResources().getString(R.string.bet_sum),
				count, sum));
		mCount = count;
	}
	public void onListDataLoadErrorHappened(int errorCode, String msg) {
		// Asked again a little later while the screen is open, so that the countdown starts once
		// the period list loads.
		periodNoTextView.postDelayed(new Runnable() {
			public void run() {
				if (!mDestroyed)
					RequestUtil.periodListManager(String.valueOf(3), ChongQingLotteryActivity.this);
			}
		}, PERIOD_RETRY_DELAY);
	}
	/**
	 * Only the first list entry is used: its end time string, parsed as yyyy-MM-dd HH:mm:ss, and
	 * its period number.
	 */
	public void onListDataLoaded(ArrayList<PeriodList> sourceData) {
		if (mDestroyed) {
			return;
		}
        this.mhaveRequestedNoResponse = false;
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// An empty list makes get(0) throw IndexOutOfBoundsException, which the ParseException
			// handler does not catch.
			mEndTimeDate = simpleDateFormat.parse(sourceData.get(0).selfEndInitTime_compound);
			mCurrentPeriod = sourceData.get(0).periodNumber;
			periodNoTextView.setText(mCurrentPeriod);
            // After a period ends, both the timer and the task are null, so fresh ones are made
            // here; otherwise the existing ones are reused.
            if(mTimer == null){
                mTimer = new Timer();
            }
            if(mEndTimeUpdateTask == null){
                mEndTimeUpdateTask =  getEndTimeUpdateTask();
            }
            mLastUpdateTime = new Date(System.currentTimeMillis());
            // Runs updateEndTime at once and then every second. If parsing fails, this is never
            // reached and the error is only printed.
            mTimer.schedule(mEndTimeUpdateTask, 0, 1000);

            
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Runs on the Timer thread. It is skipped only when the next period has already been requested
	 * and the server time is known. The remaining milliseconds are split into parts: with
	 * 3,725,000 ms left, hours = 1, minutes = 62 - 60 = 2 and seconds = 3725 - 3600 - 120 = 5.
	 */
	private void updateEndTime(){
        if(!mhaveRequestedNoResponse || !mIsTimeChecked)
        {
        	   Log.v(TAG, "update........");	           
        	   	Date currentDate = new Date(System.currentTimeMillis());
        	   	// Current time corrected to the server clock
        	    long modifiedCurrentDate = currentDate.getTime()-mOffsetTime;
        	    
                int hours = (int) ((mEndTimeDate.getTime() - modifiedCurrentDate)/(1000*60*60));
                int minutes = (int)((mEndTimeDate.getTime() - modifiedCurrentDate)/(1000*60) - hours*60);
                int seconds = (int)((mEndTimeDate.getTime() - modifiedCurrentDate)/1000 - hours*3600 - minutes*60);
                String.format(getString(R.string.time_retain),mCurrentPeriod,hours,minutes,seconds);
            // Integer division truncates toward zero, so -1500 ms remaining gives 0, 0 and -1, a
            // sum below zero. Anything from -999 ms up to 0 still shows 0:0:0, and the period ends
            // on the next tick.
            if ((hours + minutes + seconds) < 0) {
                // Period ended: stop the countdown and load the next period
                mhaveRequestedNoResponse = true;
                mEndTimeDate = currentDate;
                
                // Cancels both the task and the Timer so that no further ticks run until a new
                // period list restarts them.
                mEndTimeUpdateTask.cancel();
                mEndTimeUpdateTask = null;
                Timer timer = mTimer;
                if (timer != null) {
                    timer.cancel();
                }
                mTimer = null;
                runOnUiThread(new Runnable(){
                    public void run() {
                        RequestUtil.periodListManager(String.valueOf(3), ChongQingLotteryActivity.this);
                    }
                    });
            }else{
            	// The three views receive hours, minutes and seconds in that order; nothing is
            	// drawn until the server offset is known.
            	if(mIsTimeChecked){
                runOnUiThread(new Runnable(){
                    public void run() {
                    	lastDayView.setText(""+hours);
                    	lastHourView.setText(""+minutes);
                    	lastMinuteView.setText(""+seconds);
                    }
                    });
            	}
            }
    }
	}

	/**
	 * Offset = device now minus server time: a device at 12:00:05 and a server at 12:00:00 give
	 * 5000 ms, so the countdown takes 5 s off device time. A parse failure keeps the earlier
	 * offset and flag.
	 */
	@Override
	public void onStringDataLoaded(String data) {
		Log.v(TAG,"The server's time is:"+data);
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentDate;
		try {
			currentDate = simpleDateFormat.parse(data);
			mOffsetTime = System.currentTimeMillis() - currentDate.getTime();
			mIsTimeChecked = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
	/**
	 * The accelerometer is registered at game rate only while resumed; onPause unregisters it.
	 */
	@Override
	protected void onResume() {
		sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
	}
	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}
	/**
	 * Cancels the time check and countdown timers. The mDestroyed flag stops retries already
	 * posted with postDelayed.
	 */
	@Override
	protected void onDestroy() {
		mDestroyed = true;
		if(mTimeCheckTimer !=null){
			mTimeCheckTimer.cancel();
			mTimeCheckTimer = null;
		}
		if(mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}
	@Override
	public void onStringDataLoadErrorHappened(int errorCode, String msg) {
		
	}
	/**
	 * Acceleration threshold in m/s², compared against each axis separately.
	 */
	private static final int SENSER_FLAG=17;
	private long mLastShake;
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] Values=event.values;
		Log.d(TAG, "onSensorChanged "+Values[0]+":"+Values[1]+":"+Values[2]);
		// Shaking the device picks random numbers
		if(sensorType == Sensor.TYPE_ACCELEROMETER&&(Math.abs(Values[0])>SENSER_FLAG||Math.abs(Values[1])>SENSER_FLAG||Math.abs(Values[2])>SENSER_FLAG)
				&& System.currentTimeMillis() - mLastShake > 500){
			// A shake counts only if it is more than 500 ms after the previous one, so a burst of
			// strong events triggers one random pick and one 500 ms vibration.
			mLastShake = System.currentTimeMillis();
			mLastBetView.selectRandNums();
			vibrator.vibrate(500);
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	/**
	 * Runs on every start, including returns from other screens. It pushes the current selection,
	 * count, type and period to the right panel with haveData false. It relies on mLastBetView
	 * having been set in onCreate, which always runs before the first onStart.
	 */
	@Override
	public void onStart() {
		Bundle data = new Bundle();
		CQSSC _AddRandListener=new CQSSC();
		_AddRandListener.setBetSrc(mLastBetView.getBetResultSrc(), mCount);
		_AddRandListener.setPlayTypeIndex(mCurrentType);
		_AddRandListener.mPeriodNumber = this.mCurrentPeriod;
		data.putSerializable("hong.cai.lib.intf.OnAddRandBetListener",
				_AddRandListener);
		data.putBoolean("haveData", false);
		HCBaseActivity.getInstance().getItemManger().getSelectedItem()
				.getPanel(HCPanelManager.TYPE_RIGHT,false)
				.setData(data);
		super.onStart();
	}

	/**
	 * Forwards the key to the current bet view first, then applies the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		
		mLastBetView.keyDown(keyCode);
		
		return super.onKeyDown(keyCode);
	}
}
