// Part of the Aria stand-in (see com/arialyy/aria/core/Aria.java).
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.download.DownloadEntity;

/**
 * The task that a listener is told about; its figures are read from the entity when asked.
 */
public class DownloadTask {
    private final DownloadEntity entity;

    public DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }

    public int getPercent() {
        return entity.getPercent();
    }

    public long getCurrentProgress() {
        return entity.getCurrentProgress();
    }

    public long getFileSize() {
        return entity.getFileSize();
    }
}
