/*
 * Shows wrong-answer counts, both the total and today's, plus a list of subjects with their
 * wrong-answer totals. All of it comes from one getMyErrors request made on start. Each entry
 * point opens PracticeActivity in mode 2 and picks the set by the id argument: "-1" for all wrong
 * answers, an empty id for today's, or a subject's kid for one subject.
 */
package com.yd.zjjjsnew.activity.newac;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.activity.home.learnself.PracticeActivity;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.model.MyErrorsModel;
import com.yd.zjjjsnew.utils.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyErrorActivity extends BaseActivity implements View.OnClickListener {
    private TextView error_ti_count_tv, all_ti_tv, today_tv;
    private RecyclerView errorRecycleview;
    /**
     * Starts empty. getMyErrors replaces its list with the subject rows.
     */
    private ErrorAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_error;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViews();
        click();
        // initAdapter must run before getMyErrors so that mAdapter is not null when the reply sets
        // its data.
        initAdapter();
        TTAdManagerHolder.adShow(this, 3, null, null, "mycuoti_chaping_ad");
        getMyErrors();
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_text)).setText("我的错题");
        error_ti_count_tv = findViewById(R.id.error_ti_count_tv);
        all_ti_tv = findViewById(R.id.all_ti_tv);
        today_tv = findViewById(R.id.today_tv);
        errorRecycleview = findViewById(R.id.errorRecycleview);
    }

    private void click() {
        findViewById(R.id.error_rela).setOnClickListener(this);
        findViewById(R.id.today_error_rela).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.error_rela://全部错题
                // Id "-1" with the title 全部错题 selects all wrong answers.
                PracticeActivity.newInstance(this, 2,"-1","全部错题","","");
                break;
            case R.id.today_error_rela://今日错题
                // An empty id selects today's set. Only this argument and the title tell it apart
                // from the all-errors entry.
                PracticeActivity.newInstance(this, 2,"","今日错题","","");
                break;
        }
    }

    private void getMyErrors() {
        APIManager.getInstance().getMyErrors(this, new APIManager.APIManagerInterface.common_object<MyErrorsModel>() {
            @Override
            public void Success(Context context, MyErrorsModel model) {
                // The header count and the all-errors row both show the same errors_count value.
                error_ti_count_tv.setText(model.getErrors_count() + "");
                all_ti_tv.setText(model.getErrors_count() + "");
                today_tv.setText(model.getErrors_today() + "");
                // Replaces the whole subject list with the server's rows.
                mAdapter.setDatas(model.getErrors_kemu());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });

    }

    void initAdapter() {
        mAdapter = new ErrorAdapter(this, new ArrayList<MyErrorsModel.ErrorsKemuBean>(), R.layout.my_error_item);
        errorRecycleview.setLayoutManager(new LinearLayoutManager(this));
        errorRecycleview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The row is read from the adapter's current list by position, not from the o
                // argument.
                MyErrorsModel.ErrorsKemuBean data = mAdapter.getDatas().get(position);
                // kid is turned into a string, so each subject opens mode 2 with its own id and
                // its subject name as the title.
                PracticeActivity.newInstance(MyErrorActivity.this, 2,data.getKid()+"",data.getKemu(),"","");
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    public class ErrorAdapter extends CommonAdapter<MyErrorsModel.ErrorsKemuBean> {

        public ErrorAdapter(Context context, List<MyErrorsModel.ErrorsKemuBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, MyErrorsModel.ErrorsKemuBean errorsKemuBean) {
            viewHolder.setText(R.id.error_name, errorsKemuBean.getKemu());
            // The total is joined with an empty string so setText gets text; a total of 7 shows as
            // "7".
            viewHolder.setText(R.id.count_tv, errorsKemuBean.getTotal() + "");
        }
    }
}
