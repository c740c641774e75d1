/*
 * Bridges the OTP receiver to OtpFragment: a consent intent is launched from the fragment for a
 * result, and timeouts are ignored.
 */
package spay.checkout;

import android.content.Intent;

import spay.sdk.utils.receiver.OtpReceiver;

public final class OtpReceiverCallback implements OtpReceiver.Callback {
    public final OtpFragment otpFragment;

    public OtpReceiverCallback(OtpFragment otpFragment) {
        this.otpFragment = otpFragment;
    }

    @Override // spay.sdk.utils.receiver.OtpReceiver.Callback
    public final void onConsentIntent(Intent intent) {
        if (intent != null) {
            // The result comes back to the fragment under request code 200.
            this.otpFragment.startActivityForResult(intent, 200);
        }
    }

    @Override // spay.sdk.utils.receiver.OtpReceiver.Callback
    public final void onTimeout() {
    }
}
