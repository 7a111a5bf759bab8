/*
 * A screen that shows only the inherited title bar with a back button.
 */
package com.yd.zjjjsnew.activity.mine;

import com.yd.common.ui.TitleActivity;

public class ApplyListActivity extends TitleActivity {
}
