/*
 * Wraps the system Vibrator for one-shot, patterned and amplitude-patterned vibration. On API 26
 * and up it uses VibrationEffect; on older versions it falls back to the deprecated long/array
 * overloads.
 */
package ru.belnolor.util.android.service

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import ru.belnolor.util.android.domain.OsVersion

class VibratorService(
    private val context: Context
) {
  /**
   * Looked up on first use, so building the service does not touch the system service.
   */
  private val vibrator by lazy { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
  fun cancelVibration() {
    vibrator.cancel()
  }
  fun vibrate2(timeMs: Long) {
    if (OsVersion.API_26.hasMinimumVersion) {
      vibrator.vibrate(VibrationEffect.createOneShot(
        /* milliseconds = */ timeMs,
        /* amplitude = */ VibrationEffect.DEFAULT_AMPLITUDE,
      ))
    } else {
      @Suppress("DEPRECATION")
      vibrator.vibrate(timeMs)
    }
  }

  /**
   * repeats of -1 plays the pattern once; any other value is the pattern index to loop from until
   * cancelVibration.
   */
  fun vibratePattern(pattern: LongArray?, repeats: Int = -1) {
    if (OsVersion.API_26.hasMinimumVersion) {
      vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeats))
    } else {
      @Suppress("DEPRECATION")
      vibrator.vibrate(pattern, repeats)
    }
  }
  fun vibratePatternWithAmplitude(pattern: LongArray, amplitude: IntArray?) {
    if (OsVersion.API_26.hasMinimumVersion) {
      vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitude, -1))
    } else {
      // Older versions have no amplitude control, so amplitude is ignored and the pattern plays
      // once.
      @Suppress("DEPRECATION")
      vibrator.vibrate(pattern, -1)
    }
  }
}
