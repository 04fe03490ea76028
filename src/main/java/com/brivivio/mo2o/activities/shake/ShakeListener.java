/*
 * Detects shakes from the accelerometer. It registers itself at game rate when constructed,
 * samples at most once every 70 ms, and works out a speed from the change in acceleration since
 * the last sample. When that speed reaches 3000, the OnShakeListener is called if one is set. stop
 * unregisters and start registers again.
 */
package com.brivivio.mo2o.activities.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：加速度传感器的变化速度超过阈值时回调 onShake
 */
public class ShakeListener implements SensorEventListener {
	// 速度阈值，摇晃速度达到该值后产生作用
	private static final int SPEED_SHRESHOLD = 3000;
	// 两次检测的时间间隔
	private static final int UPTATE_INTERVAL_TIME = 70;

	public interface OnShakeListener {
		void onShake();
	}

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private long lastUpdateTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			// On a device with no accelerometer nothing is registered, and onShake never fires.
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// An event arriving less than 70 ms after the last kept one is dropped, and the stored
		// values and time stay as they are, so the next delta covers the whole gap.
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// The size of the change, divided by the gap in ms, times 10000. A change of (2,1,2) has
		// length 3, and over 100 ms that gives 300, under the threshold. A length of 21 over 70 ms
		// gives 3000 and fires. lastUpdateTime starts at 0, so on the first sample the gap is the
		// whole epoch time, the speed is close to 0, and it never fires.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
