/*
 * Runnable that AppListLoadTask posts to the UI thread once the list has loaded; its run body
 * takes no action.
 */
package com.belvalix.couple.locks.activity;

class AppListUiRunnable implements Runnable {

    final AppListLoadTask task;

    AppListUiRunnable(AppListLoadTask task) {
        this.task = task;
    }

    public void run() {
    }
}
