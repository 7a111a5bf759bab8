/*
 * Home screen: tapping a tile opens practice, exam, news, notice or error-review screens, and a
 * banner ad is shown in a container view. A list of the user's error subjects is fetched from
 * APIManager and shown only while a user id is stored. checkLoginState() shows and refreshes that
 * list or hides it. It runs when the view is set up, each time the fragment becomes visible again,
 * and on every LoginEvent, so the list follows logins made on other screens. Several tiles open
 * their screen only when MainActivity.isLoginState() returns true.
 */
package com.yd.zjjjsnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.EventBusUtil;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.activity.MainActivity;
import com.yd.zjjjsnew.activity.account.loginnew.LoginEvent;
import com.yd.zjjjsnew.activity.home.CaseActivity;
import com.yd.zjjjsnew.activity.home.learnself.PracticeActivity;
import com.yd.zjjjsnew.activity.mine.ApplyListActivity;
import com.yd.zjjjsnew.activity.newac.DailyPracticeActivity;
import com.yd.zjjjsnew.activity.newac.ExamRecordActivity;
import com.yd.zjjjsnew.activity.newac.MyErrorActivity;
import com.yd.zjjjsnew.activity.newac.SimulationTestActivity;
import com.yd.zjjjsnew.activity.policetest.TestNoticeActivity;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.app.MyApp;
import com.yd.zjjjsnew.model.MyErrorsModel;
import com.yd.zjjjsnew.view.DownListPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeNewFragment extends BaseLazyFragment implements View.OnClickListener {
	/**
	 * Created on the first tap of job_type_tv and reused after that, so later taps show the same
	 * pop-up instance.
	 */
	DownListPop downListPop;
	private RecyclerView errorRecycleview;
	
	private FrameLayout jingkao_banner_container;

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_new_home;
	}
	
	@Override
	protected void initView() {
		// Views must be looked up first, because click() and initAdapter() use them.
		// checkLoginState() runs last because it needs both errorRecycleview and mAdapter.
		findViews();
		click();
		initAdapter();
		EventBusUtil.register(this);
		
		// Needs findViews() to have run first, so that jingkao_banner_container is not null.
		TTAdManagerHolder.adShow(getContext(),1,jingkao_banner_container,null,"jk_banner_ad");
		
		checkLoginState();
	}
	
	private void findViews() {
		errorRecycleview = mContentView.findViewById(R.id.errorRecycleview);
		jingkao_banner_container = mContentView.findViewById(R.id.jingkao_banner_container);
	}
	
	
	@Override
	protected void initData() {
	
	}
	
	
	
	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// Runs each time the fragment becomes visible, so the list reappears or hides after a
		// login or logout made while another tab was shown.
		checkLoginState();
	}
	
	@Override
	protected void initEvent() {
	
	}
	
	private void click() {
		mContentView.findViewById(R.id.mryl_img).setOnClickListener(this);
		mContentView.findViewById(R.id.fllx_img).setOnClickListener(this);
		mContentView.findViewById(R.id.lsks_img).setOnClickListener(this);
		mContentView.findViewById(R.id.xwzx_img).setOnClickListener(this);
		mContentView.findViewById(R.id.mnks_v).setOnClickListener(this);
		mContentView.findViewById(R.id.onlineks_v).setOnClickListener(this);
		mContentView.findViewById(R.id.more_ll).setOnClickListener(this);
		mContentView.findViewById(R.id.iv_message).setOnClickListener(this);
		mContentView.findViewById(R.id.job_type_tv).setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mryl_img://每日一练

			// Opens the same screen as the classification tile; only the "type" extra tells the
			// two taps apart.
			startActivity(new Intent(getContext(), DailyPracticeActivity.class).putExtra("type","type"));
			break;
		case R.id.fllx_img://分类练习
			startActivity(new Intent(getContext(), DailyPracticeActivity.class));
			
			break;
		case R.id.lsks_img://历史考试
			// The host is assumed to be MainActivity, and the cast fails otherwise. If
			// isLoginState() returns false, nothing is opened here.
			if (((MainActivity) getActivity()).isLoginState()) {
				IntentUtil.get().goActivity(getContext(), ExamRecordActivity.class);
			}
			break;
		case R.id.xwzx_img://新闻资讯
			IntentUtil.get().goActivity(getContext(),CaseActivity.class);
			break;

		case R.id.mnks_v://模拟考试
			// Unlike the other exam tiles, this one opens without a login check.
			SimulationTestActivity.newInstance(getActivity(),0,"");


			break;

		case R.id.onlineks_v://在线考试
			if (((MainActivity) getActivity()).isLoginState()) {
				IntentUtil.get().goActivity(getContext(),ApplyListActivity.class);
			}
			break;

		case R.id.more_ll://更多
			if (((MainActivity) getActivity()).isLoginState()) {
				IntentUtil.get().goActivity(getContext(),MyErrorActivity.class);
			}
			break;
		
		case R.id.iv_message:
			
			if (((MainActivity) getActivity()).isLoginState()) {
				IntentUtil.get().goActivity(getContext(),TestNoticeActivity.class);
			}
			
			break;
		case R.id.job_type_tv:
			showDown();
			break;

		}
	}
	
	/**
	 * Builds the pop-up lazily on first use, then shows that same instance anchored by the
	 * job_type_tv id.
	 */
	private void showDown() {
		if (downListPop == null) {
			downListPop = new DownListPop(getActivity());

		}
		downListPop.showPopupWindow(R.id.job_type_tv);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check stops unregister from running for a fragment that was never registered, for
		// example when initView() did not run.
		if (EventBusUtil.isRegistered(this)) {
			EventBusUtil.unregister(this);
		}
	}
	
	/**
	 * Delivered on the main thread because checkLoginState() changes view visibility.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event){
		checkLoginState();
	}
	
	
	
	/**
	 * Each call makes a fresh request. Success replaces all adapter rows with getErrors_kemu(),
	 * and Failure leaves the rows already shown.
	 */
	private void getMyErrors() {
		APIManager.getInstance().getMyErrors(getActivity(), new APIManager.APIManagerInterface.common_object<MyErrorsModel>() {
			@Override
			public void Success(Context context, MyErrorsModel model) {
				mAdapter.setDatas(model.getErrors_kemu());
			}
			
			@Override
			public void Failure(Context context, JSONObject response) {
			}
		});
	}
	private ErrorAdapter mAdapter;
	
	/**
	 * Starts with an empty list, so the RecyclerView has an adapter before any fetch returns.
	 */
	void initAdapter() {
		mAdapter = new ErrorAdapter(getActivity(), new ArrayList<MyErrorsModel.ErrorsKemuBean>(), R.layout.my_error_item);
		errorRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
		errorRecycleview.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				// Reads the row from the adapter's current data, so a tap after a refresh gets the
				// refreshed row.
				MyErrorsModel.ErrorsKemuBean data = mAdapter.getDatas().get(position);
				
				PracticeActivity.newInstance(getActivity(), 2,data.getKid()+"",data.getKemu(),"","");
			}
			
			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
	}
	
	public class ErrorAdapter extends CommonAdapter<MyErrorsModel.ErrorsKemuBean> {
		public ErrorAdapter(Context mContext, List<MyErrorsModel.ErrorsKemuBean> mDatas, int layoutId) {
			super(mContext, mDatas, layoutId);
		}
		
		@Override
		public void convert(ViewHolder holder, MyErrorsModel.ErrorsKemuBean item) {
			holder.setText(R.id.error_name,item.getKemu());
			// Total is turned into a String by concatenation before it is set as text.
			holder.setText(R.id.count_tv,item.getTotal() + "");
		}
	}
	
	
	/**
	 * A non-empty stored user id counts as logged in. Hiding the list does not clear its rows, so
	 * old rows show again until the next fetch replaces them.
	 */
	private void checkLoginState() {
		if (!TextUtils.isEmpty(PrefsUtil.getUserId(MyApp.getContext()))) {
			errorRecycleview.setVisibility(View.VISIBLE);
			getMyErrors();
		} else {
			errorRecycleview.setVisibility(View.GONE);
		}
	}
}
