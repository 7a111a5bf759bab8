/*
 * One shared client for the server API. Each public method names an endpoint and a result type and
 * hands both to post, which sends a form with uid and the given fields asynchronously through
 * OkHttp. answer then moves to the main thread, parses the JSON envelope and converts its data
 * field with Gson into the requested type. List endpoints go through listOf and list, which adapt
 * a common_list callback to the common_object path, so there is only one parsing route. Callbacks
 * always run on the main thread, and by the time Failure runs a toast has already been shown.
 */
package com.yd.zjjjsnew.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.utils.MyToast;
import com.yd.zjjjsnew.model.ClassifyModel;
import com.yd.zjjjsnew.model.DayIntroModel;
import com.yd.zjjjsnew.model.LoginModel;
import com.yd.zjjjsnew.model.MyErrorsModel;
import com.yd.zjjjsnew.model.MyGradeModel;
import com.yd.zjjjsnew.model.RankModel;
import com.yd.zjjjsnew.model.TestHistoryModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** The server's API: each call POSTs its form fields with uid to HeaderHOST/api/Index/name. */
public class APIManager {
	/**
	 * There is one instance, so the OkHttpClient with its connection pool, the main-thread Handler
	 * and the Gson are shared by every call.
	 */
	private static final APIManager INSTANCE = new APIManager();
	private final OkHttpClient client = new OkHttpClient();
	/**
	 * Bound to the main looper, so posted callbacks may touch views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();

	public interface APIManagerInterface {
		/**
		 * Success gets the converted data. Failure gets the parsed answer, or null when no answer
		 * came or it was not JSON.
		 */
		interface common_object<T> {
			void Success(Context context, T model);

			void Failure(Context context, JSONObject response);
		}

		interface common_list<T> {
			void Success(Context context, List<T> list);

			void Failure(Context context, JSONObject response);
		}
	}

	public static APIManager getInstance() {
		return INSTANCE;
	}

	public void login(Context context, String username, String password, APIManagerInterface.common_object<LoginModel> callback) {
		post(context, "login", LoginModel.class, callback, "username", username, "password", password);
	}

	public void getDayIntro(Context context, APIManagerInterface.common_object<DayIntroModel> callback) {
		post(context, "getDayIntro", DayIntroModel.class, callback);
	}

	public void getClassify(Context context, APIManagerInterface.common_list<ClassifyModel> callback) {
		// listOf builds the type List<ClassifyModel>, so Gson makes a list of models rather than a
		// list of maps.
		post(context, "getClassify", listOf(ClassifyModel.class), list(callback));
	}

	public void getMyGrade(Context context, APIManagerInterface.common_object<MyGradeModel> callback) {
		post(context, "getMyGrade", MyGradeModel.class, callback);
	}

	public void getGradeList(Context context, String page, APIManagerInterface.common_list<TestHistoryModel> callback) {
		post(context, "getGradeList", listOf(TestHistoryModel.class), list(callback), "page", page);
	}

	public void getMyRank(Context context, String pid, APIManagerInterface.common_object<RankModel> callback) {
		post(context, "getMyRank", RankModel.class, callback, "pid", pid);
	}

	public void getMyErrors(Context context, APIManagerInterface.common_object<MyErrorsModel> callback) {
		post(context, "getMyErrors", MyErrorsModel.class, callback);
	}

	public void submitFeedBack(Context context, String content, String imgs, APIManagerInterface.common_object callback) {
		// With Object.class the data becomes whatever Gson's default mapping gives, such as a map
		// or null; the caller learns only success or failure.
		post(context, "submitFeedBack", Object.class, callback, "content", content, "imgs", imgs);
	}

	private static Type listOf(Class<?> cls) {
		// For example, listOf(ClassifyModel.class) gives List<ClassifyModel>. Gson needs this
		// because List.class alone carries no element type.
		return TypeToken.getParameterized(List.class, cls).getType();
	}

	/**
	 * Forwards both outcomes unchanged, so list endpoints reuse the single object path through
	 * post and answer.
	 */
	private static <T> APIManagerInterface.common_object<List<T>> list(final APIManagerInterface.common_list<T> callback) {
		return new APIManagerInterface.common_object<List<T>>() {
			@Override
			public void Success(Context context, List<T> model) {
				callback.Success(context, model);
			}

			@Override
			public void Failure(Context context, JSONObject response) {
				callback.Failure(context, response);
			}
		};
	}

	/** fields holds names and values in turn. */
	private <T> void post(final Context context, String name, final Type type,
			final APIManagerInterface.common_object<T> callback, String... fields) {
		// uid is sent on every call; before login it is the empty string that PrefsUtil returns.
		FormBody.Builder form = new FormBody.Builder().add("uid", PrefsUtil.getUserId(context));
		// Steps by two, so fields {"page", "2"} add page=2.
		for (int i = 0; i < fields.length; i += 2) {
			form.add(fields[i], fields[i + 1]);
		}
		Request request = new Request.Builder().url(Global.HeaderHOST + "/api/Index/" + name).post(form.build()).build();
		// enqueue runs the call on OkHttp's own threads, so this method returns at once and the
		// callback comes later.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A transport failure passes a null body, which answer treats like an answer that
				// is not JSON.
				answer(context, null, type, callback);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here on the network thread; only the string crosses over to the
				// main thread.
				answer(context, response.body().string(), type, callback);
			}
		});
	}

	/** Runs the callback on the main thread: Success with data when code is 200, else Failure with msg shown. */
	private <T> void answer(final Context context, final String body, final Type type,
			final APIManagerInterface.common_object<T> callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					// Any exception here, including one for a null body, leaves json null.
					json = new JSONObject(body);
				} catch (Exception e) {
					// No answer, or none in JSON: json stays null.
				}
				// optInt gives 0 when code is missing, so only an explicit 200 succeeds. For
				// example, {"code":500,"msg":"x"} shows x and calls Failure.
				if (json != null && json.optInt("code") == 200) {
					// The data value is turned back into JSON text and parsed into type. A missing
					// or JSON-null data field gives the text "null", which Gson turns into null.
					callback.Success(context, gson.<T>fromJson(String.valueOf(json.opt("data")), type));
				} else {
					// A null json means there was no usable answer, so the fixed network-failure
					// message is shown; otherwise the server's msg is shown.
					MyToast.showToast(context, json == null ? "网络连接失败" : json.optString("msg"));
					callback.Failure(context, json);
				}
			}
		});
	}
}
