// Part of the Aria stand-in (see com/arialyy/aria/core/Aria.java).
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;

public class DownloadEntity extends AbsEntity {
    final String url;
    volatile long fileSize;
    volatile long currentProgress;
    private final String keyTag;
    private final String filePath;
    int run;

    DownloadEntity(long id, String url, String keyTag, String filePath) {
        super(id);
        this.url = url;
        this.keyTag = keyTag;
        this.filePath = filePath;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public long getCurrentProgress() {
        return currentProgress;
    }

    public String getKeyTag() {
        return keyTag;
    }

    public String getFilePath() {
        return filePath;
    }
}
