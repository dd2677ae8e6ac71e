package com.garmevo.im;

import com.garmevo.base.activity.SimpleScreenActivity;

/**
 * Opened by name through ActivityRouter.
 */
public class MainActivity extends SimpleScreenActivity {
}
