/*
 * Shows an exam history as a paged list, under a summary header with exam count, best score,
 * passes and fails, and links to the ranking screen. The summary comes from getMyGrade and the
 * list from getGradeList; both are fetched on start and again on pull-to-refresh. The refresh
 * listener, the load-more listener and the list callback share pageIndex. Refresh resets it to 1
 * and load-more advances it. The callback reads its value at reply time to decide whether to
 * replace or append rows.
 */
package com.yd.zjjjsnew.activity.newac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.common.Global;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.model.MyGradeModel;
import com.yd.zjjjsnew.model.TestHistoryModel;
import com.yd.zjjjsnew.utils.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//考试记录
public class ExamRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Summary header fields, filled only by getMyGrade.
     */
    private TextView exam_count_tv,exam_max_tv,exam_jg_tv,exam_bjg_tv;
    private RecyclerView exam_history_recycle;
    private RecordAdapter recordAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number, sent to getGradeList as a string. Page 1 means the list is replaced
     * rather than appended.
     */
    private int pageIndex = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_exam_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.title_text)).setText("考试记录");
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        click();
        findViews();
        TTAdManagerHolder.adShow(this, 3, null, null, "zxzl_chaping_ad");
        // initAdapter runs before getGradeList, so recordAdapter exists when the first page
        // arrives.
        initAdapter();
        getGradeList();
        getMyGrade();
    }

    private void findViews() {
        exam_count_tv = findViewById(R.id.exam_count_tv);
        exam_max_tv = findViewById(R.id.exam_max_tv);
        exam_jg_tv = findViewById(R.id.exam_jg_tv);
        exam_bjg_tv = findViewById(R.id.exam_bjg_tv);
        exam_history_recycle = findViewById(R.id.exam_history_recycle);
        refreshLayout = findViewById(R.id.refreshLayout);
    }
    private void click() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.rank_tv).setOnClickListener(this);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching, so the reply replaces the whole list instead of appending
                // page 1 again.
                pageIndex=1;
                getGradeList();
                getMyGrade();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. For example, after pages 1 and 2 are shown, the
                // next pull asks for page 3 and its rows are appended.
                pageIndex++;
                // Only the list is fetched here; the summary header keeps its values.
                getGradeList();
            }
        });

    }
    void getMyGrade(){
        APIManager.getInstance().getMyGrade(this, new APIManager.APIManagerInterface.common_object<MyGradeModel>() {
            @Override
            public void Success(Context context, MyGradeModel model) {
                exam_count_tv.setText(model.getCount_record());
                exam_jg_tv.setText(model.getJige_record());
                exam_bjg_tv.setText(model.getBujige_record());
                exam_max_tv.setText(model.getMax_record()+"");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });

    }
    private void getGradeList() {
        showBlackLoading();
        APIManager.getInstance().getGradeList(this, pageIndex + "", new APIManager.APIManagerInterface.common_list<TestHistoryModel>() {
            @Override
            public void Success(Context context, List<TestHistoryModel> list) {
                // pageIndex is read when the reply arrives, not when the request was sent. A
                // refresh or load-more started in between therefore changes which branch runs.
                if(pageIndex==1){
                    recordAdapter.setDatas(list);
                }else {
                    // Adds the page to the adapter's list and redraws all rows. An empty page adds
                    // nothing but still ends the load-more animation below.
                    recordAdapter.getDatas().addAll(list);
                    recordAdapter.notifyDataSetChanged();
                }
                // Both finish calls run whichever gesture triggered the request, so neither
                // indicator keeps spinning.
                if (refreshLayout != null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                hideProgressDialog();
            }
            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed load-more is asked for again by the next one.
                if (pageIndex > 1) pageIndex--;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }
    void initAdapter() {
        // Starts with an empty ArrayList; rows arrive only through getGradeList.
        recordAdapter = new RecordAdapter(this, new ArrayList<TestHistoryModel>(), R.layout.record_item);
        exam_history_recycle.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        exam_history_recycle.setAdapter(recordAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rank_tv:
                // Opened with a plain Intent and no extras; RankListActivity loads its own data.
                startActivity(new Intent(this, RankListActivity.class));
                break;
        }
    }

    public class RecordAdapter extends CommonAdapter<TestHistoryModel> {

        public RecordAdapter(Context context, List<TestHistoryModel> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, TestHistoryModel testHistoryModel) {
            viewHolder.setText(R.id.tv_km,testHistoryModel.getExam_title());
            // The score gets the 分 suffix, so 85 shows as "85分".
            viewHolder.setText(R.id.kt_fs,testHistoryModel.getScore()+"分");
            // The exam time is converted to a long and formatted by Global.longFromTime for the
            // duration label.
            viewHolder.setText(R.id.tv_ys,"用时："+Global.longFromTime(Long.valueOf(testHistoryModel.getExam_times())));
            viewHolder.setText(R.id.tv_rq,testHistoryModel.getCreate_time());

        }
    }
}
