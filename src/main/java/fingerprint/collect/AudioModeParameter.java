/*
 * Reports call activity as an integer: 0 for none, and 1 or 2 for activity seen in the audio mode
 * or in call events. When READ_PHONE_STATE is granted, register adds a CallStateReceiver that
 * calls back into this class and updates state and lastChange. fetchValue combines these with the
 * current AudioManager mode. A nonzero reading is remembered and keeps being reported until
 * fifteen minutes after lastChange.
 */
package fingerprint.collect;

import android.content.Context;
import android.media.AudioManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Determine is a device call is in progress or not
 * R0
 */
class AudioModeParameter extends Parameter<Integer> implements Registrable, CallStateReceiver.Listener {

    /**
     * After this long without a change, a remembered nonzero state is no longer reported.
     */
    private static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(15);
    private final Context context;
    private CallStateReceiver receiver;
    private Date lastChange;
    /**
     * Holds the last nonzero value. An outgoing call start or a missed call sets it to 2, and the
     * other call events set it to 1. Nothing in this class sets it back to 0.
     */
    private int state = 0;

    AudioModeParameter(final Context context) {
        super(ParameterType.R0);
        this.context = context;
    }

    private int detectAudioState() {
        int result = 0;
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Any other mode, including the normal one, leaves the result at 0.
            switch (audioManager.getMode()) {
                case AudioManager.MODE_IN_CALL:
                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_CALL_SCREENING:
                    // A state reported by the call receiver wins over the default one
                    if (PermissionUtils.isGranted(context, Permission.READ_PHONE_STATE.getValue()) && state != 0) {
                        result = state;
                    } else {
                        result = 1;
                    }
                    break;
                case AudioManager.MODE_RINGTONE:
                    result = 1;
                    break;
            }
        }
        return result;
    }

    @Override
    protected Integer fetchValue() {
        // A nonzero audio reading wins and refreshes lastChange. Otherwise an expired lastChange
        // gives 0, and a fresh or absent one gives the remembered state. With no events and no
        // call this is 0, since state starts at 0.
        int value = detectAudioState();
        if (value != 0) {
            lastChange = new Date();
        } else if (isExpired()) {
            value = 0;
        } else {
            value = state;
        }
        if (value != 0) {
            state = value;
        }
        return value;
    }

    @Override
    public void register() {
        if (PermissionUtils.isGranted(context, Permission.READ_PHONE_STATE.getValue())) {
            // Removing the previous receiver first means repeated register calls leave only one
            // receiver registered.
            if (receiver != null) {
                unregister();
            }
            receiver = new CallStateReceiver(this);
            context.registerReceiver(receiver, CallStateReceiver.createIntentFilter());
        }
    }

    @Override
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        this.receiver = null;
    }

    @Override
    public void onCallConnected(Date connectedTime) {
        lastChange = connectedTime;
        state = 1;
    }

    @Override
    public void onCallDisconnected(Date disconnectedTime) {
        lastChange = disconnectedTime;
        state = 1;
    }

    @Override
    public void onOutgoingCallEnded(final Date outgoingEndedTime) {
        lastChange = outgoingEndedTime;
        state = 1;
    }

    @Override
    public void onOutgoingCallStarted(Date outgoingStartedTime) {
        lastChange = outgoingStartedTime;
        state = 2;
    }

    @Override
    public void onMissedCall(Date missedTime, Date endTime) {
        lastChange = endTime;
        state = 2;
    }

    @Override
    public void onIncomingCallEnded(Date incomingStartTime, Date incomingEndTime) {
        lastChange = incomingEndTime;
        state = 1;
    }

    /**
     * Returns false before any change, so the remembered state is used. For example, a lastChange
     * at time t expires once the clock passes t plus 900000 ms.
     */
    private boolean isExpired() {
        return lastChange != null && (lastChange.getTime() + TIMEOUT_MS < System.currentTimeMillis());
    }
}
