// Stand-in for the Aria download library (the served me.laoyuyu.aria lacks the key-tag calls this
// module makes): a small working downloader over HTTP, written from this module's calls. See
// download/DownloadReceiver.java for what it does.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public final class Aria {
    private Aria() {
    }

    /**
     * Downloads, with obj as the object whose listener proxy register() looks for.
     */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
