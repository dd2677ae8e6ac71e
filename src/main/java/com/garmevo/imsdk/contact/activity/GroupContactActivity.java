package com.garmevo.imsdk.contact.activity;

import com.garmevo.base.activity.SimpleScreenActivity;

/**
 * Opened by name through ActivityRouter.
 */
public class GroupContactActivity extends SimpleScreenActivity {
}
