/*
 * Builds an explicit Intent for an activity named as a string inside this app's own package.
 */
package unnamed;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

public final class ActivityRouter {
    public static Intent createIntent(String className) {
        return new Intent().setClassName(Utils.getApp().getPackageName(), className);
    }
}
