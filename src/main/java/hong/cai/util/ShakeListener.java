/*
 * Detects shakes from the default accelerometer: any axis reading beyond a fixed limit counts as a
 * shake, and at most one didShake call is made per 500 ms. Listening begins as soon as the object
 * is built and lasts until stop unregisters it.
 */
package hong.cai.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * This class provides access to the system of measurement sensors, and the
 * first available shake sensor implementing callback methods. Called methods
 * provide the latest information about the shake sensor.
 */
public class ShakeListener implements SensorEventListener {

	private SensorManager sensorManager;

	private Sensor sensor;

	private float lastX;
	private float lastY;
	private float lastZ;

	// 上一次检测时间
	private long lastUpdateTime;
	private Context mContext;

	private long lastShake;
	// 两次检测的时间间隔
	private static final int UPTATE_INTERVAL_TIME = 50;
	// 两次摇一摇的间隔时间
	private static final int SHAKE_INTERVAL_TIME = 500;
	// 设定一个摇晃阈值
	private static final int SPEED_SHRESHOLD = 3000;
	private OnShakeListener onShakeListener;
	
	String TAG = "ShakeListener";

	public ShakeListener(Context c) {
		mContext = c;
		// Registration happens in the constructor, so sensor events can arrive before
		// setOnShakeListener is called.
		start();
	}

	public void start() {
		// 获得传感器管理器
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		Log.v(TAG,
				"sensorManager ==" + sensorManager);
		if (sensorManager != null) {
			sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		Log.v(TAG,
				"sensor" + sensor);
		// On a device without an accelerometer nothing is registered and no shake is ever
		// reported.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * Unregisters this listener from every sensor it was registered for; start can register it
	 * again.
	 */
	public void stop() {
		// 注销监听
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.onShakeListener = listener;
	}

	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;

		Log.d(TAG,
				"onSensorChanged " + values[0] + ":" + values[1] + ":"
						+ values[2]);

		// 判断有没有晃动
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// One axis above 17 in absolute value is enough, e.g. readings (3, 18.5, 9) count
			// through y alone.
			if ((Math.abs(values[0]) > 17)
					|| (Math.abs(values[1]) > 17)
					|| (Math.abs(values[2]) > 17)) {
				long now = System.currentTimeMillis();
				// lastShake starts at 0, so the first shake fires; a second at 1300 ms after one
				// at 1000 ms is dropped, since 300 is not above 500.
				if (now - lastShake > SHAKE_INTERVAL_TIME) {
					lastShake = now;
					// onShakeListener is called without a null check, so it must be set before the
					// first shake.
					onShakeListener.didShake();
				}
			}
		}
	}

	public interface OnShakeListener {
		public void didShake();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
