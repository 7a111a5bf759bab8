/*
 * Category picker. BaseActivity calls initView before initData, so the adapter exists with an
 * empty list when the request's Success callback fills it. Each row reuses the error-list item
 * layout to show a name and a question count. A tap hands the chosen model back with RESULT_OK and
 * closes the screen.
 */
package com.yd.zjjjsnew.activity.policetest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.ui.TitleActivity;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.model.ClassifyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Lists the server's categories; a tap returns it as the "ClassifyModel" extra. */
public class SelectClassifyActivity extends TitleActivity {
	/**
	 * Set in initView and read by the request callback and the click listener.
	 */
	private CommonAdapter<ClassifyModel> mAdapter;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_select_classify;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Starts empty; it stays empty if the request fails.
		mAdapter = new CommonAdapter<ClassifyModel>(this, new ArrayList<ClassifyModel>(), R.layout.my_error_item) {
			@Override
			public void convert(ViewHolder holder, ClassifyModel item) {
				holder.setText(R.id.error_name, item.getName());
				// A count of 12 shows as "12 题".
				holder.setText(R.id.count_tv, item.getShiti_count() + " 题");
			}
		};
		RecyclerView rv_classify = findViewById(R.id.rv_classify);
		rv_classify.setLayoutManager(new LinearLayoutManager(this));
		rv_classify.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				// The position indexes the adapter's current list. Because putExtra accepts the
				// model, it is Serializable or Parcelable.
				setResult(RESULT_OK, new Intent().putExtra("ClassifyModel", mAdapter.getDatas().get(position)));
				finish();
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				// Returning false leaves long presses unhandled.
				return false;
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		showBlackLoading();
		APIManager.getInstance().getClassify(this, new APIManager.APIManagerInterface.common_list<ClassifyModel>() {
			@Override
			public void Success(Context context, List<ClassifyModel> list) {
				hideProgressDialog();
				mAdapter.setDatas(list);
			}

			@Override
			public void Failure(Context context, JSONObject response) {
				// On failure the list is left empty and no message is shown here.
				hideProgressDialog();
			}
		});
	}

}
