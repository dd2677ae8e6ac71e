/*
 * Declares nothing itself; every behaviour is inherited from SimpleScreenActivity.
 */
package com.garmevo.imsdk.contact.activity;

import com.garmevo.base.activity.SimpleScreenActivity;

public class ContactRemoveActivity extends SimpleScreenActivity {
}
