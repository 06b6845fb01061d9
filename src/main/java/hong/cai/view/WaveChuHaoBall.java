/*
 * Shows a row of ball labels that, on a device shake, a tap or start(), spin through several
 * random draws while vibrating and then stay on the last draw. The constructor wires up the
 * accelerometer, vibrator, sound and click handler; the caller must then call setType and
 * setRowsNum before init builds the balls. doRockBall posts eight redraws on one Handler, each
 * filling the labels from a fresh draw stored in nums. A final step plays the sound and clears
 * isVibrating, which blocks a new round until then. onResume and onStop pair up to register the
 * sensor again and recreate the player, or to release them.
 */
package hong.cai.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import hong.cai.main.R;
import hong.cai.random.DLTRandom;
import hong.cai.random.SSQRandom;
import hong.cai.util.DimenTool;
import hong.cai.util.LotteryType;

import java.util.Iterator;
import java.util.List;

public class WaveChuHaoBall extends LinearLayout {
	/**
	 * True from the start of a round until its final step at 1700 ms; the shake listener, the
	 * click handler and start() all check it, so a new round does not begin while one runs.
	 */
	private boolean isVibrating;
	
	/**
	 * One label per ball, sized rowNum by initBalls; ChangeTextRun fills it in the order of the
	 * drawn list, so that list must not be longer than rowNum.
	 */
	private TextView[] numsTextView;
	
	Animation shake;
	
	private Context mContext;
	private int rowNum;
	private int dimendp;
	private int loType;
	
	/**
	 * Vibrator timing in milliseconds, alternating off and on: wait 50, buzz 500, wait 10, buzz
	 * 100; it plays once because doRockBall passes -1 as the repeat index.
	 */
	private long[] pattern = {  
	        50, 500, 10, 100  
	};
	
	private Drawable redDrawable;
	private Drawable blueDrawable;
	
	private final int times = 8;//摇奖次数，每次间隔150毫秒
	private MediaPlayer mMediaPlayer;
	private SensorManager mSensorManager;
	private SensorEventListener sensorEventListener = new SensorEventListener() {
    	
		@Override
    	public void onAccuracyChanged(Sensor sensor, int accuracy) {
    		
    	}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
			Sensor sensor = event.sensor;
            float[] values = event.values;
            
            switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
            	
            	// Triggers when the x or y reading passes 14 m/s² or z passes 20; z gets the
            	// higher bar because gravity alone already puts about 9.8 on it when the phone
            	// lies flat.
            	if(Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 20) {
            		if(!isVibrating)
            			doRockBall();
            	}
            	break;
            default:
            	break;
            
            
            }
            
		}
		
    };
	private Vibrator vibrator;

	public WaveChuHaoBall(Context context) {
		this(context, null);
	}
	
	
	public void start() {
		if(!isVibrating) {
			doRockBall();
		}
		
	}
	
	private void doRockBall() {
		isVibrating = true;
		vibrator.vibrate(pattern, -1);
		
		// The Handler is made on the calling thread and takes all nine runnables, so redraws land
		// at 0, 150, ... 1050 ms and the reset at 1700 ms, after the last redraw and after the 660
		// ms buzz.
		Handler handler = new Handler();
		for(int i = 0; i < times; i++ ) {
			handler.postDelayed(new ChangeTextRun(), i * 150);
		}
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// mMediaPlayer is null between onStop and the next onResume, so the sound is
				// skipped then.
				if(mMediaPlayer != null)
					mMediaPlayer.start();
				isVibrating = false;
				
			}
		}, 1700L);
	}
	
	/**
	 * rowNum must already be set; the argument picks the layout, while redraws read the field set
	 * by setType, so both should carry the same type.
	 */
	public void init(int type) {
		initBalls(mContext, type);
	
	
	}
	private class ChangeTextRun implements Runnable {

    	@Override
    	public void run() {
    		// Each run makes a new draw and replaces the public nums, so once the round ends nums
    		// holds the draw on screen.
    		if(loType == LotteryType.SSQ_TYPE) {
    			SSQRandom random = new SSQRandom();
    			nums = random.getallNumbers();
    		}
    		if(loType == LotteryType.DLT_TYPE) {
    			DLTRandom random = new DLTRandom();
    			nums = random.getAllNums();
    		}
    		
    				
    		Iterator<Integer> iter = nums.iterator();
			
    		int i = 0;
    		int num;
    		String s;
    		if(loType == LotteryType.SSQ_TYPE || loType == LotteryType.DLT_TYPE) {
    			while(iter.hasNext()) {
    				num = iter.next();
    				numsTextView[i].startAnimation(shake);
    				// Pads single digits to two characters, e.g. 7 becomes "07" while 23 stays
    				// "23".
    				if(num < 10)
    	    			s = "0" + num;
    	    		else 
    	    			s = "" + num;
    	    		numsTextView[i++].setText(s);
    				
    			}
    			
    		}
    		
		}
    }
		
	
	private TextView getBall() {
		TextView BallTextView = new TextView(mContext);
    	
    	BallTextView.setGravity(Gravity.CENTER);
    	BallTextView.setTextColor(Color.WHITE);
    	
    	BallTextView.setTextSize(14);
    	
    	LinearLayout.LayoutParams lParams = new LayoutParams(
        		LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        // The cast means this view must be created with an Activity context.
        DisplayMetrics metric = new DisplayMetrics();
        
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);  
        int h = metric.heightPixels; 
        dimendp = DimenTool.dip2px(mContext, 7);
        
        // Margins are 7 dp, one pixel less on the left and none at the bottom.
        lParams.setMargins(dimendp - 1, dimendp, dimendp, 0);
        
        
        BallTextView.setShadowLayer(1E-6f,0.0f,-1.0f,Color.BLACK);
        
        
        BallTextView.setLayoutParams(lParams); 
        return BallTextView;
	}
	
	private void initBalls(Context context, int loType) {
		
		// Loads both drawables again from resources, which replaces anything passed earlier to
		// setRedDrawable or setBlueDrawable.
		redDrawable = mContext.getResources().getDrawable(R.drawable.kaijiang_ball_red);
    	blueDrawable = mContext.getResources().getDrawable(R.drawable.kaijiang_ball_blue);
    	
    	int j;
    	// Uses the parameter, which hides the loType field; the first rowNum-1 labels get the red
    	// background and the last gets the blue, e.g. rowNum 7 gives six red and one blue.
    	if(loType == LotteryType.SSQ_TYPE) {
    		numsTextView = new TextView[rowNum];
    		for(j = 0; j < rowNum - 1; j++) {
    			numsTextView[j] = getRedBall();
    			addView(numsTextView[j]);
        	}
        	numsTextView[rowNum - 1] = getBlueBall();
        	addView(numsTextView[rowNum - 1]);
    	}
    	
    	// Here the last two are blue, e.g. rowNum 7 gives five red and two blue.
    	if(loType == LotteryType.DLT_TYPE) {
    		numsTextView = new TextView[rowNum];
    		for(j = 0; j < rowNum - 2; j++) {
    			numsTextView[j] = getRedBall();
    			addView(numsTextView[j]);
        	}
        	for(int i = rowNum - 2; i < rowNum; i++) {
        		numsTextView[i] = getBlueBall();
        		addView(numsTextView[i]);
        	}
    	}
    	
		
	}
	public List<Integer> nums;
	public WaveChuHaoBall(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		setBackgroundResource(R.drawable.select_balls);
		setPadding(DimenTool.dip2px(context, 2), DimenTool.dip2px(context, 9), 0, 0);
		mContext = context;
		
		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		
		mMediaPlayer = MediaPlayer.create(mContext, R.raw.sqbc);
		
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		
		// Registers at UI rate; onResume registers again at game rate, and onStop is the only
		// place that removes the listener.
		mSensorManager.registerListener(sensorEventListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// rowNum is still 0 at this point, so the balls are built only by a later init call.
		if(attrs != null && rowNum > 0) {
			init(loType);
		}
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isVibrating) {
					doRockBall();
				}
				
			}
		});
	}
	
	/**
	 * Null until the first redraw of the first round.
	 */
	public List<Integer> getNums() {
		return nums;
	}
	public boolean getIsVibrating() {
		
		return isVibrating;
		
	}
	
	public void setType(int type) {
		loType = type;
	}
	/**
	 * Returns the value it stores; it must be called before init, since it sizes the label array.
	 */
	public int setRowsNum(int rowsNum) {
		 return (rowNum = rowsNum);
	}
	
	public Drawable setRedDrawable(Drawable red) {
		return (redDrawable = red);
	}
	
	public Drawable setBlueDrawable(Drawable blue) {
		return (blueDrawable = blue);
	}
	
	private TextView getBlueBall() {
		TextView blueTextView = getBall();
		blueTextView.setBackgroundDrawable(blueDrawable);
		return blueTextView;
	}
	
	private TextView getRedBall() {
		TextView ballTextView = getBall();
		ballTextView.setBackgroundDrawable(redDrawable);
		return ballTextView;
	}

	public void onResume() {
		// Rebuilds the player that onStop released, then registers the listener again at the
		// faster game rate.
		if(mMediaPlayer == null)
			mMediaPlayer = MediaPlayer.create(mContext, R.raw.sqbc);
		mSensorManager.registerListener(sensorEventListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		
	}

	/**
	 * Stops shake detection and the buzz and releases the sound. Redraws already posted still run.
	 */
	public void onStop() {
		mSensorManager.unregisterListener(sensorEventListener);
		vibrator.cancel();
		if(mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		
	}

	

}
