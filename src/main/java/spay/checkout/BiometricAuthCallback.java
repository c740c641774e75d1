/*
 * Turns BiometricPrompt callbacks into a single result for a suspended coroutine. Each outcome
 * builds a BiometricAuthResult and resumes the stored continuation only while it is still active,
 * so only the first outcome that ends the wait is delivered and later ones are dropped. Every
 * callback also records an analytics event through the authenticator passed in as callbackState.
 */
package spay.checkout;

import androidx.biometric.BiometricPrompt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    /**
     * Resumed at most once, because each resume below is guarded by isActive; a cancelled caller
     * also turns these resumes into no-ops.
     */
    public final CancellableContinuation continuation;
    public final BiometricAuthenticator callbackState;

    public BiometricAuthCallback(CancellableContinuationImpl continuation, BiometricAuthenticator callbackState) {
        this.continuation = continuation;
        this.callbackState = callbackState;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        String errorMessage = "Authentication error: " + errString;
        CancellableContinuation continuation = this.continuation;
        BiometricAuthResult authResult = new BiometricAuthResult(null, errorMessage, false);
        // An error ends the wait at once with the error text; the failed-attempt count plays no
        // part here.
        if (continuation.isActive())
            continuation.resume(authResult, (kotlin.jvm.functions.Function1) null);
        this.callbackState.analytics.track(new AnalyticsEvent.EventRecord(EventType.LC_FAIL_BIO_AUTH, AnalyticsScreen.PAY_VIEW,
                InteractionType.LC));
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // The counter lives on callbackState, not on this callback, and is increased before the
        // check, so the first failure yields 1.
        int attemptCount = ++this.callbackState.failedAttempts;

        // Gives up after the third failed attempt
        if (attemptCount >= 3) {
            // Example: failures giving counts 1 and 2 only track; the third gives 3 and resumes
            // with a failed result; a fourth finds the continuation inactive and only tracks.
            String errorMessage = "Authentication failed";
            CancellableContinuation continuation = this.continuation;
            BiometricAuthResult authResult = new BiometricAuthResult(null, errorMessage, false);
            if (continuation.isActive())
                continuation.resume(authResult, (kotlin.jvm.functions.Function1) null);
        }

        // Tracked on every failed attempt, including those that do not end the wait.
        this.callbackState.analytics.track(new AnalyticsEvent.EventRecord(EventType.LC_FAIL_BIO_AUTH, AnalyticsScreen.PAY_VIEW,
                InteractionType.LC));
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // The store is marked authenticated before the continuation resumes, so the resumed caller
        // already sees the flag set.
        this.callbackState.authStore.setAuthenticated(true);
        CancellableContinuation continuation = this.continuation;
        BiometricAuthResult authResult = new BiometricAuthResult(null, null, true);
        if (continuation.isActive())
            continuation.resume(authResult, (kotlin.jvm.functions.Function1) null);

        this.callbackState.analytics.track(new AnalyticsEvent.EventRecord(EventType.LC_GOOD_BIO_AUTH, AnalyticsScreen.PAY_VIEW,
                InteractionType.LC));
    }
}
