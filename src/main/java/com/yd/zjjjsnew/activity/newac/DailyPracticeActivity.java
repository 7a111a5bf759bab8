/*
 * Screen that works in one of two modes, chosen by whether the launching Intent carries a "type"
 * string extra. With the extra it is a daily practice entry that loads day and question counts
 * from the server. Without it, it is a category practice entry: the user first picks a category in
 * SelectClassifyActivity, and that choice comes back through onActivityResult into the model
 * field. The enter button reads that field to start PracticeActivity. The wrong-answer and
 * favourites rows open their screens only when isLoginState() allows it.
 */
package com.yd.zjjjsnew.activity.newac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.activity.home.learnself.PracticeActivity;
import com.yd.zjjjsnew.activity.policetest.MyCollectActivity;
import com.yd.zjjjsnew.activity.policetest.SelectClassifyActivity;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.model.ClassifyModel;
import com.yd.zjjjsnew.model.DayIntroModel;
import com.yd.zjjjsnew.utils.immersionbar.ImmersionBar;

import org.json.JSONObject;

public class DailyPracticeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rela;
    private TextView title_text, tv_enter, tv_lb, tv_ts, tv_lb_detail;
    private ImageView btn_right;
    /**
     * Category chosen in the picker. It stays null until onActivityResult gets a non-null Intent.
     * While it is null, the enter button only shows a toast and, in category mode, the row reopens
     * the picker.
     */
    private ClassifyModel model = null;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_daily_practice2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // findViews ends by calling initMode, which reads the view fields that findViews assigns,
        // so the lookups must come first.
        click();
        findViews();
    }

    private void click() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.error_rela).setOnClickListener(this);
        findViewById(R.id.collect_rela).setOnClickListener(this);
    }

    private void findViews() {
        title_text = findViewById(R.id.title_text);
        tv_enter = findViewById(R.id.tv_enter);
        tv_lb = findViewById(R.id.tv_lb);
        tv_lb_detail = findViewById(R.id.tv_lb_detail);
        tv_ts = findViewById(R.id.tv_ts);
        btn_right = findViewById(R.id.btn_right);
        rela = findViewById(R.id.rela);
        // Both go to onClick. That switch has no case for rela, so in daily mode tapping the row
        // does nothing. In category mode initMode replaces the row's listener.
        tv_enter.setOnClickListener(this);
        rela.setOnClickListener(this);
        initMode();
    }

    //初始化 参数状态
    private void initMode() {
        // Starting count, shown until getData or a picked category replaces it.
        tv_ts.setText("0 题");
        // Only the presence of the extra matters here; its value is not read.
        if (getIntent().getStringExtra("type") != null) {
            title_text.setText("每日一练");
            btn_right.setVisibility(View.GONE);
            tv_enter.setText("进入每日一练");
            getData();
        } else {
            title_text.setText("分类练习");
            btn_right.setVisibility(View.VISIBLE);
            tv_lb.setText("类别");
            tv_lb_detail.setText("未选择类别");
            tv_enter.setText("进入分类学习");
            btn_right.setImageResource(R.mipmap.classification);
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses request code 10. The reply is read in onActivityResult, which does not
                    // compare the code.
                    IntentUtil.get().goActivityResult(DailyPracticeActivity.this, SelectClassifyActivity.class, 10);
                }
            });
            // This replaces the listener set in findViews. In category mode the row only opens the
            // picker, and only while no category has been picked yet.
            rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null) {
                        IntentUtil.get().goActivityResult(DailyPracticeActivity.this, SelectClassifyActivity.class, 10);
                    }
                }
            });
        }
        // Runs in both modes, after the mode-specific setup.
        TTAdManagerHolder.adShow(this, 3, null, null, "search_chaping_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    //每日一练的信息
    private void getData() {
        // The dialog is hidden on success and on failure alike, so it does not stay up after a
        // server error.
        showBlackLoading();
        APIManager.getInstance().getDayIntro(this, new APIManager.APIManagerInterface.common_object<DayIntroModel>() {
            @Override
            public void Success(Context context, DayIntroModel model) {
                hideProgressDialog();
                // Here model is the callback's DayIntroModel, which shadows the field of the same
                // name. The field is left untouched.
                tv_lb.setText(model.getDay_num() + " 天");
                tv_ts.setText(model.getShiti_num() + " 题");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.error_rela://我的错题
                if (isLoginState()) {
                    IntentUtil.get().goActivity(this, MyErrorActivity.class);
                }
                break;
            case R.id.collect_rela://我的收藏
                if (isLoginState()) {
                    IntentUtil.get().goActivity(this, MyCollectActivity.class);
                }
                break;
            case R.id.tv_enter:// 进入分类练习 ,每日一练
                // The same "type" check as in initMode. It is read again from the Intent each
                // time rather than stored.
                if (getIntent().getStringExtra("type") != null) {
                    // Mode 4 takes no category id, only the fixed title.
                    PracticeActivity.newInstance(this, 4,"","每日一练","","");
                } else {
                    if (model == null) {
                        MyToast.showToast(this, "请点击右上角按钮选择分类");
                    } else {
                        // Mode 5 passes the picked category's kid as the id and its name as the
                        // title.
                        PracticeActivity.newInstance(this, 5,model.getKid(),model.getName(),"","");
                    }

                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked; any non-null returned Intent replaces
        // model and refreshes the label and question count. For example, a category with
        // shiti_count 120 shows "120 题".
        if (data != null) {
            model = data.getParcelableExtra("ClassifyModel");
            tv_lb_detail.setText(model.getName());
            tv_ts.setText(model.getShiti_count() + " 题");
        }
    }
}
