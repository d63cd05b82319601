package com.belvalix.couple.locks.activity;

/**
 * Runs on its own thread: refreshes the clock about once a second until the lock screen is gone.
 */
class ClockTickRunnable implements Runnable {
    final LockScreenActivity activity;

    ClockTickRunnable(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.refreshClock();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
