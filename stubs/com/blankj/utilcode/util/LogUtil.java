// Stand-in for the LogUtil name, which utilcodex does not have: hands on to utilcodex's LogUtils.
package com.blankj.utilcode.util;

public final class LogUtil {
    private LogUtil() {
    }

    public static void dTag(String tag, Object... contents) {
        LogUtils.dTag(tag, contents);
    }
}
