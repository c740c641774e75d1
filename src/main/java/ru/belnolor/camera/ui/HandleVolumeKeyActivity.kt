/*
 * Turns volume up and down key presses in any activity extending this class into in-process
 * broadcasts that carry only an action string. Every other key goes to the parent's handling.
 */
package ru.belnolor.camera.ui

import android.content.Intent
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.belnolor.belnolor_core.ui.DeliHostActivity

/**
 * Передает через бродкест события "Качески на кнопки громкости"
 */
internal abstract class HandleVolumeKeyActivity : DeliHostActivity() {

    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val action = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> ACTION_VOLUME_UP
            KeyEvent.KEYCODE_VOLUME_DOWN -> ACTION_VOLUME_DOWN
            else -> return super.onKeyDown(keyCode, event)
        }
        localBroadcastManager.sendBroadcast(Intent(action))

        // Returning true marks the key as handled, so the system does not also change the volume.
        return true
    }

    companion object {
        const val ACTION_VOLUME_UP = "com.carsharing.ACTION_VOLUME_UP"
        const val ACTION_VOLUME_DOWN = "com.carsharing.ACTION_VOLUME_DOWN"
    }

}
