// Part of the Aria stand-in (see com/arialyy/aria/core/Aria.java).
package com.arialyy.aria.core.scheduler;

/**
 * What a registered object's "$$DownloadListenerProxy" class extends: it is told the registered
 * object, then each task event on the main thread.
 */
public abstract class AptNormalTaskListener<T> {
    public abstract void setListener(Object obj);

    /**
     * Aria's listener also has start, wait and cancel callbacks, which this stub leaves out.
     */
    public void onPre(T task) {
    }

    public void onTaskRunning(T task) {
    }

    public void onTaskStop(T task) {
    }

    public void onTaskResume(T task) {
    }

    public void onTaskComplete(T task) {
    }

    public void onTaskFail(T task, Exception e) {
    }
}
