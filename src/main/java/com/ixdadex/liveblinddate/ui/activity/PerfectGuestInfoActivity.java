/*
 * Screen that edits a guest's match criteria (age range, height range, province, income and
 * education) and saves them together with a room id. It takes a UserDetail from the intent,
 * refetches the latest detail by guid, and initData then copies the criteria into fields and
 * labels. Each picker dialog overwrites one field and sets isModify. Leaving through the toolbar
 * or the back key asks whether to save only when isModify is set. updateGuestInfo sends all seven
 * values, copies them into userMend on success and closes the screen.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.TUserMend;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.UpdateOtherInfoRequest;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.util.CurrentUserUtils;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.ToolBarFragment;
import com.ixdadex.liveblinddate.widget.dialog.ChooseConditionDialog;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;

/**
 * 指定嘉宾-条件筛选
 */
public class PerfectGuestInfoActivity extends BaseActivity {

    /**
     * Read from the intent with a default of 0 when the extra is missing, and sent with the update
     * request.
     */
    private long roomId;

    @BindView(R.id.tv_age_value)
    TextView tvAgeValue;

    @BindView(R.id.tv_height_value)
    TextView tvHeightValue;

    @BindView(R.id.tv_region_value)
    TextView tvRegionValue;

    @BindView(R.id.tv_income_value)
    TextView tvIncomeValue;

    @BindView(R.id.tv_edu_value)
    TextView tvEduValue;

    /**
     * Starts as the intent extra and is replaced by the fetched detail when the fetch returns a
     * non-null model; updateGuestInfo reads the guid from it.
     */
    private UserDetail mUserDetail;

    /**
     * Assigned only in initData; when the detail has no UserMend it stays null, and the success
     * handler then skips copying the saved values back.
     */
    private UserMend userMend;

    /**
     * These start from the guest's fetched criteria and change when a picker returns.
     * updateGuestInfo sends whatever they hold at that moment.
     */
    private int matchAgeStart;
    private int matchAgeEnd;

    private int matchHeightStart;

    private int matchHeightEnd;

    private int provinceId;

    private int incomeId;

    private int eduId;

    /**
     * Set by every picker callback and never cleared, so after a single pick, even of the same
     * value, leaving always shows the save prompt.
     */
    private boolean isModify;

    @Override
    protected boolean isChangeStatusBarFontColor() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_guest_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.toolbar_fragment);
        // Same branching as onBackPressed, so the toolbar arrow and the back key behave alike.
        toolBarFragment.setLeftBtnImage(R.drawable.ic_back_black, view -> {
                    if (isModify){
                        showIsSaveModifyDialog();
                    }else {
                        finish();
                    }
                }
        );
        toolBarFragment.setTitleName(R.string.dating_perfect_info);

        Intent intent = getIntent();
        mUserDetail = (UserDetail) intent.getSerializableExtra("userDetail");
        ILogger.e("完善嘉宾资料："+mUserDetail);
        roomId = intent.getLongExtra(PluginConstant.KEY_ROOM_ID,0L);

        // Checked before fetchGuestInfo because that call and updateGuestInfo both dereference
        // mUserDetail.
        if (mUserDetail == null) {
            BaseTools.showToast(ResHelper.getString(R.string.dating_hint));
            finish();
            return;
        }
        // The labels and criteria fields are filled only after this request answers, through
        // initData.
        fetchGuestInfo(mUserDetail.getUserBase().getGuid());
    }

    /**
     * A start value of 0 means no criterion is set, so the label shows a placeholder; for example
     * start 20 and end 30 are formatted with dating_age_format as 20 and 30. Only the start value
     * is tested, so a zero start with a nonzero end still shows the placeholder. Region, income
     * and education labels come from queryValueById with types 23, 10 and 9.
     */
    private void initData() {
        userMend = mUserDetail.getUserMend();
        if (userMend != null) {
            matchAgeStart = userMend.getMatchAgeStart();
            matchAgeEnd = userMend.getMatchAgeEnd();
            matchHeightStart = userMend.getMatchHeightStart();
            matchHeightEnd = userMend.getMatchHeightEnd();
            provinceId = userMend.getMatchProvince();
            incomeId = userMend.getMatchIncome();
            eduId = userMend.getMatchEdu();
            String ageRangeValue = "";
            if (userMend.getMatchAgeStart() == 0) {
                ageRangeValue = "请选择";
            } else {
                ageRangeValue = ResHelper.format(R.string.dating_age_format, userMend.getMatchAgeStart(), userMend.getMatchAgeEnd());
            }
            tvAgeValue.setText(ageRangeValue);
            tvRegionValue.setText(queryValueById(23,userMend.getMatchProvince()));

            String heightRangeValue = "";
            if (userMend.getMatchHeightStart() == 0) {
                heightRangeValue = "请选择";
            } else {
                heightRangeValue = ResHelper.format(R.string.dating_height_format, userMend.getMatchHeightStart(), userMend.getMatchHeightEnd());
            }
            tvHeightValue.setText(heightRangeValue);

            String income = queryValueById(10,userMend.getMatchIncome());
            tvIncomeValue.setText(income);
            String edu = queryValueById(9,userMend.getMatchEdu());
            tvEduValue.setText(edu);
        }
    }

    /**
     * Turns a dictionary id of the given type into its display text through CurrentUserUtils.
     */
    private String queryValueById(int type, int id) {
        return CurrentUserUtils.getInstance(true).queryValue(type,id);
    }

    /**
     * On error, the tip is shown only when filterError returns true, and initData still runs with
     * the intent's detail so the screen shows the criteria it already had.
     */
    private void fetchGuestInfo(long clickUserGuid) {
        RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(clickUserGuid)), new ApiObserver<UserDetail>() {
            @Override
            public void onNext(UserDetail model) {
                if (model != null) {
                    mUserDetail = model;
                    initData();
                }
            }

            protected void onErrorResolved(Throwable e, String tip) {
                if (ApiResponse.ApiResponseError.filterError(e,tip)) {
                    Tools.showToast(tip);
                }
                initData();
            }
        });
    }

    /**
     * The left button closes without saving. The right button saves, and the screen then closes
     * only if the save succeeds.
     */
    private void showIsSaveModifyDialog(){
        DatingDialogHelper.showBlindDateCommonDialog(
                this,
                ResHelper.getString(R.string.dating_hint),
                0,
                ResHelper.getString(R.string.dating_dialog_msg_update_information),
                ResHelper.getString(R.string.dating_cancel),
                R.color.colorA7A7A7,
                ResHelper.getString(R.string.dating_confirm),
                R.color.colorF03668,
                new CustomDialogCallback() {
                    @Override
                    public void onLeftButtonClick(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void onRightButtonClick(Dialog dialog) {
                        updateGuestInfo();
                    }
                }
        );
    }

    @OnClick({R.id.tv_age_value, R.id.tv_region_value, R.id.tv_height_value, R.id.tv_income_value, R.id.tv_edu_value,R.id.btn_save})
    public void onClick(View v) {
        // Every picker result lands in one field and its label, and sets isModify. Nothing is sent
        // until btn_save or the save prompt calls updateGuestInfo.
        switch (v.getId()) {
            case R.id.btn_save:
                updateGuestInfo();
                break;
            case R.id.tv_age_value:// 间会人希望年龄
                ChooseConditionDialog.newInstance(13, (position, result) -> {
                    if (result instanceof String) {
                        String resultString = (String) result;
                        // A result such as "20-30" splits into start 20 and end 30. Without a dash
                        // both fields keep their old values, but the label is redrawn and isModify
                        // is still set.
                        if (resultString.contains("-")) {
                            matchAgeStart = Integer.valueOf(resultString.split("-")[0]);
                            matchAgeEnd = Integer.valueOf(resultString.split("-")[1]);
                        }
                        tvAgeValue.setText(ResHelper.format(R.string.dating_age_format, matchAgeStart, matchAgeEnd));
                        isModify = true;
                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.tv_height_value:// 间会人希望身高
                ChooseConditionDialog.newInstance(14, (position, result) -> {
                    if (result instanceof String) {
                        String resultString = (String) result;
                        if (resultString.contains("-")) {
                            matchHeightStart = Integer.valueOf(resultString.split("-")[0]);
                            matchHeightEnd = Integer.valueOf(resultString.split("-")[1]);
                        }
                        tvHeightValue.setText(ResHelper.format(R.string.dating_height_format, matchHeightStart, matchHeightEnd));
                        isModify = true;
                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.tv_region_value:// 间会人希望所在地区
                ChooseConditionDialog.newInstance(23, (position, result) -> {
                    if (result instanceof Dict) {
                        Dict resultDict = (Dict) result;
                        // The Dict id is narrowed to int. The label uses the Dict's own name
                        // instead of a queryValueById lookup.
                        provinceId = (int)resultDict.getId();

                        tvRegionValue.setText(resultDict.getName());
                        isModify = true;
                    }
                }).show(getSupportFragmentManager());
                break;

            case R.id.tv_income_value:// 间会人月收入
                ChooseConditionDialog.newInstance(16, (position, result) -> {
                    if (result instanceof Dict) {
                        Dict resultDict = (Dict) result;
                        incomeId = (int) resultDict.getId();

                        tvIncomeValue.setText(resultDict.getName());
                        isModify = true;
                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.tv_edu_value:// 间会人希望学历
                ChooseConditionDialog.newInstance(15, (position, result) -> {
                    if (result instanceof Dict) {
                        Dict resultDict = (Dict) result;
                        eduId = (int)resultDict.getId();

                        tvEduValue.setText(resultDict.getName());
                        isModify = true;
                    }
                }).show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Prompts only after a picker has changed something; otherwise the screen closes directly.
        if (isModify){
            showIsSaveModifyDialog();
        }else {
            finish();
        }
    }

    /**
     * Every criterion is sent, not just the ones changed here; the others keep the guest's values.
     */
    private void updateGuestInfo() {
        // mUserDetail is non-null here because afterCreate finishes early when the intent had no
        // detail.
        TUserMend tUserMend = new TUserMend();
        tUserMend.setGuid(mUserDetail.getUserBase().getGuid());
        tUserMend.setMatchAgeStart(matchAgeStart);
        tUserMend.setMatchAgeEnd(matchAgeEnd);
        tUserMend.setMatchHeightStart(matchHeightStart);
        tUserMend.setMatchHeightEnd(matchHeightEnd);
        tUserMend.setMatchIncome(incomeId);
        tUserMend.setMatchProvince(provinceId);
        tUserMend.setMatchEdu(eduId);

        // roomId travels with the criteria in the same request.
        UserRepository.getInstance().updateOtherInfo(new UpdateOtherInfoRequest(tUserMend,roomId), new ApiObserver<String>() {
            @Override
            public void onNext(String s) {
                // Writes the sent values into the same UserMend object held by mUserDetail, so
                // that detail matches what the server accepted.
                if (mUserDetail != null && userMend != null) {
                    userMend.setMatchAgeStart(matchAgeStart);
                    userMend.setMatchAgeEnd(matchAgeEnd);

                    userMend.setMatchHeightStart(matchHeightStart);
                    userMend.setMatchHeightEnd(matchHeightEnd);

                    userMend.setMatchIncome(incomeId);

                    userMend.setMatchProvince(provinceId);

                    userMend.setMatchEdu(eduId);

                    mUserDetail.setUserMend(userMend);
                }
                BaseTools.showToast(ResHelper.getString(R.string.dating_modify_success));
                finish();
            }

            // On failure the screen stays open and isModify stays set, so leaving again shows the
            // save prompt.
            protected void onErrorResolved(Throwable e, String tip) {
                if (ApiResponse.ApiResponseError.filterError(e,tip)) {
                    // 如果设置资料失败
                    BaseTools.showToast(tip);
                }
            }
        });
    }
}
