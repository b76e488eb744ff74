/*
 * Shows a paged ranking of users who have given gifts to one user, whose id comes from the
 * "userId" intent extra. afterCreate sets up the toolbar, pull-to-refresh and load-more, then
 * starts the first request. fetchData reads the shared page field to decide whether to replace or
 * append adapter rows. On page 1, a leading row flagged as top guardian is taken out of the list
 * and drawn in the header by bindGuardNo1Data. Each non-empty response overwrites period, and the
 * toolbar title is rebuilt from it.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.BaseTools;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.GuardGift;
import com.core.lib.http.model.request.GetGuardListRequest;
import com.core.lib.http.model.response.GetGuardListResponse;
import com.core.lib.http.repository.TradeRepository;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingGiftRankingAdapter;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.CircleImageView;
import com.ixdadex.liveblinddate.widget.GuardianGiftView;
import com.ixdadex.liveblinddate.widget.ToolBarFragment;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;

/**
 * 礼物排行列表
 */

public class DatingGiftRankingActivity extends BaseActivity {

    /**
     * Header views for the top guardian (avatar, nickname and total line); bindGuardNo1Data fills
     * them.
     */
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_give_gift_count)
    TextView tvGiveGiftCount;
    /**
     * Four fixed gift slots, filled by index from the top guardian's gift list.
     */
    @BindView(R.id.gift_view1)
    GuardianGiftView guardianGiftView1;
    @BindView(R.id.gift_view2)
    GuardianGiftView guardianGiftView2;
    @BindView(R.id.gift_view3)
    GuardianGiftView guardianGiftView3;
    @BindView(R.id.gift_view4)
    GuardianGiftView guardianGiftView4;
    @BindView(R.id.recyclerview)
    IRecyclerView iRecyclerView;
    /**
     * Panel made visible when page 1 comes back empty.
     */
    @BindView(R.id.ll_no_guardian)
    LinearLayout llNoGuardian;

    private ToolBarFragment toolBarFragment;
    /**
     * One-based page index shared by refresh, load-more and the error path.
     */
    private int page = 1;
    /**
     * Used both as the request page size and as the threshold for keeping load-more enabled.
     */
    private int size = 20;
    private long userId;
    private DatingGiftRankingAdapter datingGiftRankingAdapter;
    /**
     * Default period for the title and the explanation dialog, until the first non-empty response
     * replaces it.
     */
    private String period = "15日";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_ranking_list;
    }

    @Override
    protected void afterCreate(Bundle bundle) {

        // The toolbar is a fragment found by id in the layout, so the content view must already be
        // set when this runs.
        toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.toolbar_fragment);

        toolBarFragment.setTitleName(ResHelper.format(R.string.dating_ndays_gift_list, period));
        toolBarFragment.setLeftBtnImage(R.drawable.ic_back_black, v -> {
            finish();
        });

        toolBarFragment.setRightBtnImage(R.drawable.ic_explain, v -> {
            // Only the right button does anything here: it dismisses the dialog. The text is
            // formatted with the current period, so it follows the server value once one has
            // loaded.
            DatingDialogHelper.showBlindDateSingleBtnDialog(
                    DatingGiftRankingActivity.this,
                    ResHelper.getString(R.string.dating_guardian_explain),
                    0,
                    //内容
                    ResHelper.format(R.string.dating_guardian_explain_content, period),
                    new CustomDialogCallback() {
                        @Override
                        public void onRightButtonClick(Dialog dialog) {
                            //处理完事件关闭对话框
                            dialog.dismiss();
                        }

                        @Override
                        public void onLeftButtonClick(Dialog dialog) {

                        }
                    });
        });


        iRecyclerView.setLayoutManagerType(0);

        //下拉刷新
        iRecyclerView.setOnRefreshListener(() -> {
            // Going back to page 1 makes the response replace the list and checks the first row
            // for a top guardian again.
            page = 1;
            fetchData();
        });

        //上拉加载更多
        iRecyclerView.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; onErrorResolved steps it back if the
            // request fails.
            page++;
            fetchData();
        });


        datingGiftRankingAdapter = new DatingGiftRankingAdapter(mContext);
        iRecyclerView.setIAdapter(datingGiftRankingAdapter);
        // Tapping a row opens that user's detail page, looked up by guid.
        datingGiftRankingAdapter.setOnItemListener((viewGroup, view, user, position) -> {

            DatingRouter.userDetail(mContext, user.getUserBase().getGuid());
        });

        // 0 is the default for a missing extra, so an absent id counts as a parameter error and
        // the screen closes before any request.
        userId = getIntent().getLongExtra("userId", 0);

        if (userId == 0) {
            BaseTools.showToast(ResHelper.getString(R.string.dating_params_error));
            finish();
            return;
        }

        fetchData();

    }

    //请求守护列表数据
    private void fetchData() {

        TradeRepository.getInstance().getGuardList(new GetGuardListRequest(String.valueOf(userId), page, size), new ApiObserver<ArrayList<GetGuardListResponse>>() {
            @Override
            public void onNext(ArrayList<GetGuardListResponse> guardListResponses) {
                // The refresh indicator stops on every response, empty ones included.
                iRecyclerView.setRefreshing(false);
                if (guardListResponses != null &&  !guardListResponses.isEmpty()) {

                    // A full page (20 rows when size is 20) keeps load-more on, and a short page
                    // of, say, 7 turns it off. The count is taken before the top-guardian row is
                    // removed.
                    iRecyclerView.setLoadMoreEnabled(guardListResponses.size() >= size);
                    // The period text is read from the first row of each non-empty page.
                    period = guardListResponses.get(0).getExplainTime();
                    toolBarFragment.setTitleName(ResHelper.format(R.string.dating_ndays_gift_list, period));

                    // Only page 1 is checked, and only its first row, for the top-guardian flag
                    // value 1. When the flag is set, that row goes to the header and is removed so
                    // it is not listed twice.
                    if (page == 1) {
                        //守护第一名
                        if (guardListResponses.get(0).getIsMaxGuardUser() == 1) {
                            llNoGuardian.setVisibility(View.GONE);
                            GetGuardListResponse maxGuardData = guardListResponses.get(0);
                            //滤掉第一名
                            bindGuardNo1Data(maxGuardData);
                            guardListResponses.remove(maxGuardData);
                        }
                    }
                    // Page 1 replaces the adapter contents and later pages append. If page 1 held
                    // only the top guardian, the adapter is set to an empty list.
                    if (page == 1) {
                        datingGiftRankingAdapter.setList(guardListResponses);
                    } else {
                        datingGiftRankingAdapter.append(guardListResponses);
                    }
                } else {
                    // An empty first page shows the no-guardian panel and empties the list. An empty
                    // later page leaves both as they are. The panel is hidden again only when a top
                    // guardian arrives.
                    if (page == 1) {
                        llNoGuardian.setVisibility(View.VISIBLE);
                        datingGiftRankingAdapter.clear();
                    }
                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String msg) {
                iRecyclerView.setRefreshing(false);
                // A failed load-more takes its page back, so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                }
                // The server message is shown only when filterError accepts it.
                if (ApiResponse.ApiResponseError.filterError(e, msg)) {
                    BaseTools.showToast(msg);
                }
            }
        });

    }

    /**
     * Fills the header from the top-guardian row. The avatar is loaded with the plugin context,
     * and the total line formats sum amount with explain value. Gifts go to the slots by index, so
     * index 0 goes to slot 1 and index 3 to slot 4; any index of 4 or more is skipped.
     */
    private void bindGuardNo1Data(GetGuardListResponse maxGuardData) {
        //展示守护第一名信息
        ImgUtils.load(RePlugin.getPluginContext(), maxGuardData.getUserBase().getIconUrlMiddle(), civAvatar);
        tvNickname.setText(maxGuardData.getUserBase().getNickName());
        tvGiveGiftCount.setText(ResHelper.format(R.string.dating_ndays_give_gift_amount, maxGuardData.getSumAmount(), maxGuardData.getExplainValue()));

        ArrayList<GuardGift> gifts = maxGuardData.getGifts();

        if (!gifts.isEmpty()) {

            for (int j = 0; j < gifts.size(); j++) {

                GuardGift guardGift = gifts.get(j);
                if (j == 0) {
                    guardianGiftView1.setData(guardGift.getGiftUrl(), guardGift.getSumGiftCount());
                } else if (j == 1) {
                    guardianGiftView2.setData(guardGift.getGiftUrl(), guardGift.getSumGiftCount());
                } else if (j == 2) {
                    guardianGiftView3.setData(guardGift.getGiftUrl(), guardGift.getSumGiftCount());
                } else if (j == 3) {
                    guardianGiftView4.setData(guardGift.getGiftUrl(), guardGift.getSumGiftCount());
                }
            }
        }
    }
}
