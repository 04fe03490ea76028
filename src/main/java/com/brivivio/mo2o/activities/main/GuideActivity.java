/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.brivivio.mo2o.activities.main;

import com.brivivio.mo2o.activities.BaseActivity;

public class GuideActivity extends BaseActivity {
}
