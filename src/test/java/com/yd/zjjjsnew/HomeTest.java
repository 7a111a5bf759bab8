/*
 * Robolectric tests of MainActivity's home tab and the login screen. They check that returning to
 * the tab reloads the error list, that shortcuts open their screens with four of them gated behind
 * login, and that a successful login stores the user and reveals the error list whose rows open
 * practice. They also check that login failures show the server's or a network message, and that
 * the job-type drop-down writes its choice.
 */
package com.yd.zjjjsnew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.yd.common.PrefsUtil;
import com.yd.zjjjsnew.activity.MainActivity;
import com.yd.zjjjsnew.activity.account.loginnew.LoginActivity;
import com.yd.zjjjsnew.activity.home.CaseActivity;
import com.yd.zjjjsnew.activity.home.learnself.PracticeActivity;
import com.yd.zjjjsnew.activity.mine.ApplyListActivity;
import com.yd.zjjjsnew.activity.newac.DailyPracticeActivity;
import com.yd.zjjjsnew.activity.newac.ExamRecordActivity;
import com.yd.zjjjsnew.activity.newac.MyErrorActivity;
import com.yd.zjjjsnew.activity.newac.SimulationTestActivity;
import com.yd.zjjjsnew.activity.policetest.TestNoticeActivity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
	@Test
	public void showingTheHomeTabAgainReloadsTheErrorList() throws Exception {
		login();
		answers.put("getMyErrors", ERRORS);
		MainActivity activity = start(MainActivity.class, null);
		settle();
		click(activity, R.id.tab_feedback);
		settle();
		assertTrue(activity.findViewById(R.id.et_content).isShown());
		assertFalse(activity.findViewById(R.id.errorRecycleview).isShown());
		// The first load counts 1; showing the home tab again must raise it to 2.
		assertEquals(1, count("getMyErrors uid=1"));
		click(activity, R.id.tab_home);
		settle();
		assertEquals(2, count("getMyErrors uid=1"));
	}

	@Test
	public void shortcutsOpenTheirScreensAndSomeNeedLogin() {
		MainActivity activity = start(MainActivity.class, null);
		click(activity, R.id.mryl_img);
		// mryl_img passes the "type" extra, while fllx_img opens the same screen without it.
		assertEquals("type", next(activity, DailyPracticeActivity.class).getStringExtra("type"));
		click(activity, R.id.fllx_img);
		assertNull(next(activity, DailyPracticeActivity.class).getStringExtra("type"));
		click(activity, R.id.xwzx_img);
		next(activity, CaseActivity.class);
		click(activity, R.id.mnks_v);
		next(activity, SimulationTestActivity.class);
		// gated and screens are matched by index: each id leads to login until login(), then to
		// its screen.
		int[] gated = {R.id.lsks_img, R.id.onlineks_v, R.id.more_ll, R.id.iv_message};
		Class<?>[] screens = {ExamRecordActivity.class, ApplyListActivity.class, MyErrorActivity.class, TestNoticeActivity.class};
		for (int id : gated) {
			click(activity, id);
			next(activity, LoginActivity.class);
		}
		login();
		for (int i = 0; i < gated.length; i++) {
			click(activity, gated[i]);
			next(activity, screens[i]);
		}
	}

	@Test
	public void loginStoresTheUserAndBringsUpTheErrorList() throws Exception {
		answers.put("login", ok("{\"uid\":\"5\",\"username\":\"zhangsan\",\"avatar\":\"/a.png\"}"));
		answers.put("getMyErrors", ERRORS);
		MainActivity main = start(MainActivity.class, null);
		RecyclerView list = main.findViewById(R.id.errorRecycleview);
		// The error list is hidden while no one is logged in.
		assertEquals(View.GONE, list.getVisibility());
		click(main, R.id.lsks_img);
		// Starts the login screen with the intent main fired, as if main had opened it.
		LoginActivity login = start(LoginActivity.class, next(main, LoginActivity.class));
		((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		click(login, R.id.btn_login);
		settle();
		// uid is still empty in the login request because no user is stored yet.
		assertEquals(1, count("login uid=&username=zhangsan&password=123456"));
		assertTrue(login.isFinishing());
		assertEquals("5", PrefsUtil.getUserId(login));
		assertEquals("zhangsan", PrefsUtil.getString(login, "username"));
		assertEquals("/a.png", PrefsUtil.getString(login, "avatar"));
		// The already open main screen shows the list after login, without being restarted.
		assertEquals(View.VISIBLE, list.getVisibility());
		View row = row(list, 0);
		assertEquals("执法规范", text(row, R.id.error_name));
		row.performClick();
		Intent practice = next(main, PracticeActivity.class);
		// Tapping a row opens practice with mode 2 and that row's kid and title.
		assertEquals(2, practice.getIntExtra("mode", 0));
		assertEquals("7", practice.getStringExtra("kid"));
		assertEquals("执法规范", practice.getStringExtra("title"));
	}

	@Test
	public void loginFailureShowsTheServersMessage() throws Exception {
		// A raw body with code 400 and null data; the toast must show its msg.
		answers.put("login", "{\"code\":400,\"msg\":\"用户名或密码错误\",\"data\":null}");
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.btn_login);
		settle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// With the server down, the next request fails at the network level and shows a different
		// toast.
		server.shutdown();
		click(login, R.id.btn_login);
		settle();
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		// Neither failure closes the screen or stores a user id.
		assertFalse(login.isFinishing());
		assertEquals("", PrefsUtil.getUserId(login));
	}

	@Test
	public void pickingAJobTypeSetsItsText() {
		MainActivity activity = start(MainActivity.class, null);
		click(activity, R.id.job_type_tv);
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Position 1 picks the second job_type entry.
		items.performItemClick(null, 1, 1);
		assertEquals("辅警", text(activity, R.id.job_type_tv));
	}
}
