// Part of the Aria stand-in (see com/arialyy/aria/core/Aria.java).
package com.arialyy.aria.core.common;

/**
 * A task's record. States: -1 other, 0 failed, 1 complete, 2 stopped, 3 waiting, 4 running,
 * 5 pre, 6 post-pre, 7 cancelled.
 */
public abstract class AbsEntity {
    private final long id;
    private volatile int state = -1;

    protected AbsEntity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public abstract long getFileSize();

    public abstract long getCurrentProgress();

    public int getPercent() {
        return getFileSize() > 0 ? (int) (getCurrentProgress() * 100 / getFileSize()) : 0;
    }
}
