/*
 * Detects shakes from the first accelerometer and passes them, along with every raw reading, to a
 * single ShakeListener, all through static state. isSensorAvailable stores the Context that
 * startListening then uses, so it has to be called first. stopListening unregisters the shared
 * sensor listener and clears the registered flag. The sensor listener compares the summed x+y+z of
 * each reading with the previous sum and treats a jump above the threshold as a shake, with
 * reported shakes kept at least the interval apart.
 */
package dev.seltetra.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class ShakeDetector {

	/**
	 * Minimum gap in milliseconds between two reported shakes, compared against event timestamps
	 * converted from nanoseconds.
	 */
	private static int shakeIntervalMs = 200;

	private static float shakeThreshold = 15;
	private static Sensor sensor;
	private static SensorManager sensorManager;
	/**
	 * Null until the first isSensorAvailable call, then cached for all later calls, whatever
	 * context they pass.
	 */
	private static Boolean sensorAvailable;

	private static Context context = null;
	private static boolean registered = false;

	private static ShakeListener listener;

	@SuppressWarnings("deprecation")
	public static void startListening(ShakeListener listener) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

		if (accelerometers.size() > 0) {
			sensor = accelerometers.get(0);
			// registered holds whether registerListener accepted the listener; with no
			// accelerometer, registered and listener keep their previous values.
			registered = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
			ShakeDetector.listener = listener;
		}
	}

	public static boolean isRegistered() {
		return registered;
	}

	public static boolean isSensorAvailable(Context context) {
		ShakeDetector.context = context;
		if (sensorAvailable == null) {
			if (ShakeDetector.context != null) {
				sensorManager = (SensorManager) ShakeDetector.context.getSystemService(Context.SENSOR_SERVICE);
				sensorAvailable = new Boolean(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0);
			} else {
				sensorAvailable = false;
			}
		}
		return sensorAvailable;
	}

	public static void stopListening() {
		registered = false;
		try {
			if (sensorManager != null && sensorListener != null) sensorManager.unregisterListener(sensorListener);
		} catch (Exception e) {

		}
	}

	private static SensorEventListener sensorListener = new SensorEventListener() {

		private float deltaMagnitude = 0f;
		private long lastShakeTime = 0;
		private long lastTimestamp = 0;
		private float lastX = 0;
		private float lastY = 0;
		private float lastZ = 0;

		private long timestamp = 0;
		private long timeDelta = 0;

		private float x = 0, y = 0, z = 0;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			timestamp = event.timestamp;

			x = event.values[0];
			y = event.values[1];
			z = event.values[2];

			if (lastTimestamp == 0) {
				lastTimestamp = timestamp;
				lastShakeTime = timestamp;
				lastX = x;
				lastY = y;
				lastZ = z;
			} else {
				timeDelta = timestamp - lastTimestamp;
				if (timeDelta > 0) {
					// Compares sums rather than per-axis changes, so changes on different axes can
					// cancel out; a reading summing to 30 after one summing to 9.8 gives 20.2,
					// which is above the threshold of 15.
					deltaMagnitude = Math.abs((x + y + z) - lastX - lastY - lastZ);
					if (Float.compare(deltaMagnitude, shakeThreshold) > 0) {
						// Event timestamps are in nanoseconds.
						long timeSinceLastShake = (timestamp - lastShakeTime) / 1000000;
						if (timeSinceLastShake >= shakeIntervalMs) {
							listener.onShake(deltaMagnitude);
						}
						// Updated on every above-threshold reading, even one too soon to report,
						// so readings that stay less than 200 ms apart keep pushing the next
						// report back.
						lastShakeTime = timestamp;
					}
					lastX = x;
					lastY = y;
					lastZ = z;
					lastTimestamp = timestamp;
				}
			}

			// Runs for every reading, including the first one, which only sets the baseline.
			listener.onMotion(x, y, z);
		}
	};
}
