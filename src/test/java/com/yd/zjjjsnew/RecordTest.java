/*
 * Robolectric tests of the exam record, rank and error screens. The server answers are set per
 * call name, screens are started after login(), and the text shown, the requests made and the
 * practice screens opened are all checked. Pulls on the refresh layout drive paging and refresh.
 */
package com.yd.zjjjsnew;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yd.common.PrefsUtil;
import com.yd.zjjjsnew.activity.home.learnself.PracticeActivity;
import com.yd.zjjjsnew.activity.newac.ExamRecordActivity;
import com.yd.zjjjsnew.activity.newac.MyErrorActivity;
import com.yd.zjjjsnew.activity.newac.RankListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class RecordTest extends AppTest {
	@Test
	public void examRecordPagesUpAndRefreshesDown() throws Exception {
		login();
		// The four summary fields fill the count, best, pass and fail views in that order.
		answers.put("getMyGrade", ok("{\"count_record\":\"13\",\"max_record\":95,\"jige_record\":\"8\",\"bujige_record\":\"5\"}"));
		String list1 = ok("[{\"exam_title\":\"模拟考试\",\"score\":\"85\",\"exam_times\":\"125\",\"create_time\":\"2026-12-18 09:30\"}]");
		answers.put("getGradeList", list1);
		ExamRecordActivity activity = start(ExamRecordActivity.class, null);
		settle();
		assertEquals("13 95 8 5", text(activity, R.id.exam_count_tv) + " " + text(activity, R.id.exam_max_tv) + " "
				+ text(activity, R.id.exam_jg_tv) + " " + text(activity, R.id.exam_bjg_tv));
		RecyclerView list = activity.findViewById(R.id.exam_history_recycle);
		// exam_times 125 is shown as minutes:seconds: 125 = 2×60 + 5, so the time reads "02:05".
		assertEquals("85分 用时：02:05", text(row(list, 0), R.id.kt_fs) + " " + text(row(list, 0), R.id.tv_ys));
		View refresh = activity.findViewById(R.id.refreshLayout);
		answers.put("getGradeList", FAIL);
		// A negative pull loads the next page. The first try fails and the second retries page 2,
		// so a failure does not advance the page, and two calls for page=2 are expected.
		pull(refresh, -200);
		settle();
		answers.put("getGradeList", list1);
		pull(refresh, -200);
		settle();
		assertEquals(2, count("getGradeList uid=1&page=2"));
		assertEquals(2, list.getAdapter().getItemCount());
		// A positive pull refreshes the list: page 1 and the summary are requested again, and the
		// list drops back to one row.
		pull(refresh, 200);
		settle();
		assertEquals(2, count("getGradeList uid=1&page=1"));
		assertEquals(2, count("getMyGrade uid=1"));
		assertEquals(1, list.getAdapter().getItemCount());
		click(activity, R.id.rank_tv);
		next(activity, RankListActivity.class);
	}

	@Test
	public void rankListShowsOwnRankAndNumbersTheRows() throws Exception {
		login();
		// The header shows the username stored in prefs.
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "username", "wangwu");
		answers.put("getMyRank", ok("{\"my_rank\":\"0\",\"rank_list\":[{\"username\":\"lisi\",\"avatar\":\"/a.png\",\"score\":\"97\"},"
				+ "{\"username\":\"zhangsan\",\"avatar\":\"/a.png\",\"score\":\"95\"}]}"));
		RankListActivity activity = start(RankListActivity.class, null);
		settle();
		// my_rank "0" is expected to display as 1.
		assertEquals("wangwu 1", text(activity, R.id.username_tv) + " " + text(activity, R.id.numer_tv));
		View second = row((RecyclerView) activity.findViewById(R.id.rv_rank), 1);
		// The row at index 1 is numbered 2, so rows are numbered position + 1.
		assertEquals("2 zhangsan 95", text(second, R.id.numer_tv) + " " + text(second, R.id.username_tv) + " "
				+ text(second, R.id.scope_tv));
		pull(activity.findViewById(R.id.refreshLayout), 200);
		settle();
		// A refresh repeats getMyRank with an empty pid.
		assertEquals(2, count("getMyRank uid=1&pid="));
	}

	@Test
	public void myErrorsShowTotalsAndOpenPracticeByRow() throws Exception {
		login();
		answers.put("getMyErrors", ERRORS);
		MyErrorActivity activity = start(MyErrorActivity.class, null);
		settle();
		assertEquals("3 3 1", text(activity, R.id.error_ti_count_tv) + " " + text(activity, R.id.all_ti_tv) + " "
				+ text(activity, R.id.today_tv));
		click(activity, R.id.error_rela);
		// error_rela opens practice with kid "-1", today_error_rela with "", and a row with its
		// own kid "7".
		assertEquals("-1", next(activity, PracticeActivity.class).getStringExtra("kid"));
		click(activity, R.id.today_error_rela);
		assertEquals("", next(activity, PracticeActivity.class).getStringExtra("kid"));
		row((RecyclerView) activity.findViewById(R.id.errorRecycleview), 0).performClick();
		assertEquals("7", next(activity, PracticeActivity.class).getStringExtra("kid"));
	}
}
