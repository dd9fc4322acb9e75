/*
 * Turns a CountDownTimer's tick and finish callbacks into calls on two optional listeners, which
 * may be set or replaced any time before the callback runs. A listener left null makes that event
 * a no-op.
 */
package com.example.ibaselib.views;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that reports its ticks and its end to listeners set at any time before they
 * happen.
 */
public class MCountDownTimer extends CountDownTimer {
    private TickInterface tickInterface;
    private FinishInterface finishInterface;

    public MCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tickInterface != null) {
            // millisUntilFinished is not passed on, so listeners learn only that a tick happened.
            tickInterface.onTicks();
        }
    }

    @Override
    public void onFinish() {
        if (finishInterface != null) {
            finishInterface.onFinishs();
        }
    }

    public void setTickInterface(TickInterface tickInterface) {
        this.tickInterface = tickInterface;
    }

    public void setFinishInterface(FinishInterface finishInterface) {
        this.finishInterface = finishInterface;
    }

    public interface TickInterface {
        void onTicks();
    }

    public interface FinishInterface {
        void onFinishs();
    }
}
