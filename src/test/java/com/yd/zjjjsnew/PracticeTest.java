/*
 * Checks DailyPracticeActivity in both of its uses. With a type extra it shows the server's day
 * and question counts and opens practice in mode 4. Without one it needs a category first: the
 * category is picked in SelectClassifyActivity and fed back as a result, and practice then opens
 * in mode 5 with that category's kid and name.
 */
package com.yd.zjjjsnew;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.yd.zjjjsnew.activity.account.loginnew.LoginActivity;
import com.yd.zjjjsnew.activity.home.learnself.PracticeActivity;
import com.yd.zjjjsnew.activity.newac.DailyPracticeActivity;
import com.yd.zjjjsnew.activity.newac.MyErrorActivity;
import com.yd.zjjjsnew.activity.policetest.MyCollectActivity;
import com.yd.zjjjsnew.activity.policetest.SelectClassifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTest {
	@Test
	public void dailyPracticeShowsTheServersFiguresAndOpensItsScreens() throws Exception {
		answers.put("getDayIntro", ok("{\"day_num\":41,\"shiti_num\":260}"));
		DailyPracticeActivity activity = start(DailyPracticeActivity.class, new Intent().putExtra("type", "type"));
		settle();
		// day_num 41 and shiti_num 260 are shown with their units appended.
		assertEquals("41 天", text(activity, R.id.tv_lb));
		assertEquals("260 题", text(activity, R.id.tv_ts));
		click(activity, R.id.tv_enter);
		assertEquals(4, next(activity, PracticeActivity.class).getIntExtra("mode", 0));
		click(activity, R.id.error_rela);
		// The errors link goes to LoginActivity until login() is called.
		next(activity, LoginActivity.class);
		login();
		click(activity, R.id.error_rela);
		next(activity, MyErrorActivity.class);
		click(activity, R.id.collect_rela);
		next(activity, MyCollectActivity.class);
	}

	@Test
	public void categoryPracticeNeedsAPickedCategory() throws Exception {
		answers.put("getClassify", ok("[{\"kid\":\"2\",\"name\":\"交通事故处理\",\"shiti_count\":80}]"));
		DailyPracticeActivity activity = start(DailyPracticeActivity.class, null);
		click(activity, R.id.tv_enter);
		// With no category chosen, enter only shows a toast and starts nothing.
		assertEquals("请点击右上角按钮选择分类", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(activity, R.id.btn_right);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The picker is started by hand from the intent DailyPracticeActivity asked for. Its
		// result code and intent are then handed back with receiveResult, because the two
		// activities built here are not linked for results.
		SelectClassifyActivity select = start(SelectClassifyActivity.class, pick);
		settle();
		row((RecyclerView) select.findViewById(R.id.rv_classify), 0).performClick();
		assertTrue(select.isFinishing());
		shadowOf(activity).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("交通事故处理", text(activity, R.id.tv_lb_detail));
		// The picked row's shiti_count of 80 becomes "80 题".
		assertEquals("80 题", text(activity, R.id.tv_ts));
		click(activity, R.id.tv_enter);
		Intent practice = next(activity, PracticeActivity.class);
		assertEquals(5, practice.getIntExtra("mode", 0));
		assertEquals("2", practice.getStringExtra("kid"));
		assertEquals("交通事故处理", practice.getStringExtra("title"));
	}
}
