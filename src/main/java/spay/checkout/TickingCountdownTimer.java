/*
 * Android countdown timer that passes each tick's remaining milliseconds to an optional listener
 * and calls a finish listener when the time runs out.
 */
package spay.checkout;

import android.os.CountDownTimer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TickingCountdownTimer extends CountDownTimer {
    public final Function1 onTickListener;

    public final Function0 onFinishListener;

    public TickingCountdownTimer(long millisInFuture, long countDownInterval, Function1 onTickListener, Function0 onFinishListener) {
        super(millisInFuture, countDownInterval);
        this.onTickListener = onTickListener;
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onFinish() {
        // Unlike the tick listener, the finish listener is required.
        this.onFinishListener.invoke();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Function1 onTickListener = this.onTickListener;
        // With no tick listener, ticks are simply skipped.
        if (onTickListener != null) {
            onTickListener.invoke(millisUntilFinished);
        }
    }
}
