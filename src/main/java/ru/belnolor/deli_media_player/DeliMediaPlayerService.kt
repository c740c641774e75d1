/*
 * Started service that receives a raw resource id in the intent extra "localResId" and builds a
 * MediaPlayer for it. The companion start method builds that intent, and onStartCommand reads it
 * and passes the id to playResource. playResource stops and releases any earlier player before
 * creating the next one, so the service holds at most one player. The completion callback releases
 * the finished player and clears the field, so the next playResource finds null and skips the
 * stop.
 */
package ru.belnolor.deli_media_player

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import androidx.annotation.RawRes

internal class DeliMediaPlayerService : Service(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener {

    private var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * A null context makes this call do nothing, and no intent is sent.
         */
        fun start(context: Context?, @RawRes mediaResId: Int) {
            context?.let {
                val intent = Intent(context, DeliMediaPlayerService::class.java)
                intent.putExtra("localResId", mediaResId)
                context.startService(intent)
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        mp.release()
        mediaPlayer = null
    }

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // If the extra is missing, getIntExtra yields 0, and that value is passed on
            // unchanged.
            val id = it.getIntExtra("localResId", 0)
            playResource(id)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun playResource(localResId: Int) {
        mediaPlayer?.run {
            stop()
            release()
        }

        mediaPlayer = MediaPlayer.create(applicationContext, localResId).also {
            it.setOnPreparedListener(this)
            it.setOnCompletionListener(this)
        }
    }
}
