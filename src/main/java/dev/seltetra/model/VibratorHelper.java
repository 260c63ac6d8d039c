package dev.seltetra.model;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Method;

/**
 * Helper for getting the system Vibrator object and performing vibrations.
 * 
 */
public class VibratorHelper {
  private final static Method hasVibratorMethod = AppConfig.findMethod(Vibrator.class, "hasVibrator");

  /**
   * One shared instance; the vibrator is fetched only while still null, so later contexts are
   * ignored.
   */
  private final static VibratorHelper instance = new VibratorHelper();

  private Vibrator vibrator;

  private VibratorHelper() {}

  /**
   * Gets caching instance of VibratorHelper bound to current context
   *                                
   * @return instance of this class */
  public static VibratorHelper getInstance(Context context) {
    if (instance.vibrator == null) {
      instance.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    return instance;
  }

  /**
   * Vibrates the device for the given number of milliseconds.
   */
  public void vibrate(long t) {
    vibrator.vibrate(t);
  }

}
