/*
 * Ranking screen: a header with the user's own rank, name and avatar, and a list of ranked users
 * with their scores. Name and avatar come from stored preferences. The rank number and the list
 * come from getMyRank, called with an empty pid on start and on each pull-to-refresh. Each row's
 * rank number is its list position plus one, not a value from the server.
 */
package com.yd.zjjjsnew.activity.newac;

import android.content.Context;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.CircleImageView;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.ImageUtils;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.model.RankModel;
import com.yd.zjjjsnew.utils.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RankListActivity extends BaseActivity implements View.OnClickListener {

    private TextView numer_tv, username_tv, scope_tv;
    private CircleImageView cv_head;
    private RankListAdapter rankListAdapter;
    private RecyclerView rv_rank;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViews();
        click();
        initAdapter();
        // Read from preferences rather than from the server reply, so a refresh does not change
        // them.
        username_tv.setText(PrefsUtil.getString(this, "username"));
        // The stored avatar path is appended to Global.HeaderHOST to form the image address.
        ImageUtils.setHeaderImage(this, cv_head, Global.HeaderHOST + PrefsUtil.getString(this, "avatar"));
        // An empty pid is the only value this class passes.
        getMyRank("");
    }

    private void click() {
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_text)).setText("排行榜");
        numer_tv = findViewById(R.id.numer_tv);
        cv_head = findViewById(R.id.cv_head);
        username_tv = findViewById(R.id.username_tv);
        scope_tv = findViewById(R.id.scope_tv);
        rv_rank = findViewById(R.id.rv_rank);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the rank and the list; name and avatar are not read again.
                getMyRank("");
            }
        });
    }

    public void getMyRank(String pid) {
        showBlackLoading();
        APIManager.getInstance().getMyRank(this, pid, new APIManager.APIManagerInterface.common_object<RankModel>() {
            @Override
            public void Success(Context context, RankModel model) {
                // Finished first, so the refresh indicator stops before the data is applied.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                hideProgressDialog();
                // A rank of "0" is displayed as "1". Any other string, such as "12", is shown
                // unchanged.
                if ("0".equals(model.getMy_rank())) {
                    numer_tv.setText("1");
                } else {
                    numer_tv.setText(model.getMy_rank());
                }
                // The whole list is replaced on each load; there is no paging.
                rankListAdapter.setDatas(model.getRank_list());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // Stops both the dialog and the refresh indicator after an error, leaving the
                // previous rank and list in place.
                hideProgressDialog();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    void initAdapter() {
        rankListAdapter = new RankListAdapter(this, new ArrayList<RankModel.RankListBean>(), R.layout.item_rank_list);
        rv_rank.setLayoutManager(new LinearLayoutManager(this));
        rv_rank.setAdapter(rankListAdapter);
    }

    public class RankListAdapter extends CommonAdapter<RankModel.RankListBean> {

        public RankListAdapter(Context context, List<RankModel.RankListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, RankModel.RankListBean rankModel) {
            CircleImageView civ_header = viewHolder.getView(R.id.cv_head);
            viewHolder.setText(R.id.scope_tv, rankModel.getScore());
            viewHolder.setText(R.id.username_tv, rankModel.getUsername());
            // Uses the same host prefix as the header avatar.
            ImageUtils.setHeaderImage(mContext, civ_header, Global.HeaderHOST + rankModel.getAvatar());
            // The rank comes from the row's layout position, so the first row shows "1" and the
            // numbers follow the order the server returned.
            viewHolder.setText(R.id.numer_tv, viewHolder.getLayoutPosition() + 1 + "");

        }
    }
}
