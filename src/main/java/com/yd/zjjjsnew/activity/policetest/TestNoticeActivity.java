/*
 * A screen that shows only the inherited title bar with a back button.
 */
package com.yd.zjjjsnew.activity.policetest;

import com.yd.common.ui.TitleActivity;

public class TestNoticeActivity extends TitleActivity {
}
