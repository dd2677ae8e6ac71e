package unnamed;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/**
 * Intents for screens known only by class name.
 */
public final class ActivityRouter {
    public static Intent createIntent(String className) {
        return new Intent().setClassName(Utils.getApp().getPackageName(), className);
    }
}
