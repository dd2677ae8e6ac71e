/*
 * An entry screen that only lists its launch extras as text.
 */
package com.garmevo.im;

import com.garmevo.base.activity.SimpleScreenActivity;

public class MainActivity extends SimpleScreenActivity {
}
