/*
 * Base for Robolectric tests that run activities against a local MockWebServer. startServer points
 * Global.HeaderHOST at the server. Its dispatcher answers each request from answers by the last
 * path segment, with a success carrying null data by default, and records the request in calls.
 * Subclasses drive screens with start, click, pull and row, wait for network round trips with
 * settle, and check results with count, text and next. stopServer tears down every started
 * activity before it shuts the server down.
 */
package com.yd.zjjjsnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yd.common.Global;
import com.yd.common.PrefsUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against a MockWebServer: answers by API name, and the calls made as "name form". */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final MockWebServer server = new MockWebServer();
	protected final Map<String, String> answers = new HashMap<>();
	/**
	 * Copy-on-write, because the dispatcher adds entries from the server's thread while the test
	 * reads them.
	 */
	protected final List<String> calls = new CopyOnWriteArrayList<>();
	/**
	 * Controllers from start, torn down in stopServer.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				// Only the last segment counts, so /api/Index/getMyErrors gives getMyErrors.
				String name = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
				try {
					// Form bodies are URL-decoded and appended, giving for example "login
					// uid=1&username=a&password=b". Other bodies, such as multipart uploads,
					// record the name alone.
					boolean form = String.valueOf(request.getHeader("Content-Type")).startsWith("application/x-www-form");
					calls.add(name + (form ? " " + URLDecoder.decode(request.getBody().readUtf8(), "UTF-8") : ""));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Names with no answer set get code 200 with null data, so screens see success
				// with no model.
				return new MockResponse().setBody(answers.containsKey(name) ? answers.get(name) : ok("null"));
			}
		});
		server.start();
		// Drops the trailing slash so that APIManager's "/api/Index/" joins without a double
		// slash.
		Global.HeaderHOST = server.url("/").toString().replaceAll("/$", "");
	}

	@After
	public void stopServer() throws Exception {
		for (ActivityController<?> controller : started) {
			// pause, stop and destroy run in lifecycle order, so each activity unwinds as it would
			// on a device.
			controller.pause().stop().destroy();
		}
		server.shutdown();
	}

	/**
	 * A failure envelope: APIManager shows its msg x and calls Failure with it.
	 */
	protected static final String FAIL = "{\"code\":500,\"msg\":\"x\",\"data\":null}";
	/**
	 * One subject with kid 7 and three errors, one of them made today.
	 */
	protected static final String ERRORS = ok("{\"errors_count\":3,\"errors_today\":1,"
			+ "\"errors_kemu\":[{\"kid\":\"7\",\"kemu\":\"执法规范\",\"total\":3}]}");

	protected static String ok(String data) {
		return "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}";
	}

	protected static void login() {
		// A non-empty uid lets BaseActivity.isLoginSatte pass and is sent as uid=1 in every form.
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "uid", "1");
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start, resume and visible, so initView and initData have run by the
		// time this returns.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Runs the main looper until no call is running and the server and main thread have been quiet for 300 ms. */
	protected void settle() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long quietSince = System.currentTimeMillis();
		// count starts at -1, so the first pass always counts as activity. Each pass sleeps 20 ms,
		// and the loop ends once 300 ms go by with no call thread, an idle looper and an unchanged
		// request count.
		for (int count = -1; System.currentTimeMillis() - quietSince < 300; Thread.sleep(20)) {
			boolean calling = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// A thread whose name starts this way counts as a call still running.
				calling |= thread.getName().startsWith("OkHttp http");
			}
			if (calling || !looper.isIdle() || server.getRequestCount() != count) {
				quietSince = System.currentTimeMillis();
			}
			count = server.getRequestCount();
			// Running queued main-thread work here lets the callbacks that answer posted fire, and
			// these may start further calls.
			looper.idle();
		}
	}

	protected int count(String call) {
		// Matches whole recorded entries, so the form part must be given too, as in "getClassify
		// uid=1".
		return Collections.frequency(calls, call);
	}

	/** A tap, then what it posts runs (butterknife takes no second tap before that). */
	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The row at position, after a layout of the list. */
	protected static View row(RecyclerView list, int position) {
		// A RecyclerView creates its holders only during layout, so it is measured and then laid
		// out at 480 by 800 to make the first rows exist.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** A pull by dy pixels: down when positive, up when negative. */
	protected static void pull(View view, int dy) {
		// For dy 100 the finger goes down at (10, 400), moves to (10, 500) and lifts there.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
	}

	protected static Intent next(Activity activity, Class<?> expected) {
		// Takes the oldest started intent not yet taken, so repeated calls walk through the starts
		// in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
