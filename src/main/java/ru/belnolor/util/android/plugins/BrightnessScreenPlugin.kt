/*
 * Raises or resets the brightness of the provided activity window and brings it back across
 * lifecycle stops. setBrightness stores each value it writes in savedBrightness. restoreBrightness
 * writes -1, which leaves brightness to the system and also clears the saved value.
 */
package ru.belnolor.util.android.plugins

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

class BrightnessScreenPlugin(
    private val activityProvider: () -> Any,
) : ScreenPlugin {
  /**
   * -1 means no override is held, so onResume does nothing.
   */
  private var savedBrightness = -1f
  fun maximizeBrightness() = setBrightness(screenBrightness = 1f)
  fun restoreBrightness() = setBrightness(screenBrightness = -1f)
  fun setBrightness(screenBrightness: Float) {
    savedBrightness = screenBrightness
    // The provider must return a FragmentActivity, or the cast throws. The attributes are written
    // back because editing them in place does not update the window.
    val window = (activityProvider.invoke() as FragmentActivity).window
    window.attributes = (activityProvider.invoke() as FragmentActivity).window.attributes.apply {
      this.screenBrightness = screenBrightness
    }
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    // onStop keeps savedBrightness, so after a stop this reapplies the last value set.
    if (savedBrightness != -1f) {
      setBrightness(screenBrightness = savedBrightness)
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    // restoreBrightness resets savedBrightness to -1, so the value is copied first and put back
    // afterwards.
    val brightness = savedBrightness
    restoreBrightness()
    savedBrightness = brightness
  }

}
