/*
 * Bottom-sheet picker for one match condition of the current user. newInstance stores the
 * condition type in the arguments and keeps the listener in a field. afterCreate reads the type,
 * builds a WheelOptions picker over the matching list, preselects the user's saved value and wires
 * the OK button and the back key. The picker reports wheel positions through
 * onOptionsSelectChanged into options1..options3, and the OK handler turns them into a result.
 * close plays the slide-out animation, then passes the result to OnItemListener and dismisses.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.Work;
import com.core.lib.util.Tools;
import com.core.lib.util.UserInfoTools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.pickerView.OnOptionsSelectChangeListener;
import com.ixdadex.liveblinddate.widget.pickerView.WheelOptions;
import com.qihoo360.replugin.RePlugin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ChooseConditionDialog extends BaseDialogFragment implements OnOptionsSelectChangeListener {
    /**
     * Animated panel; it stays null until afterCreate, and close() checks it to decide whether to
     * animate before dismissing.
     */
    private RelativeLayout mainLayout;
    /**
     * Wheel indices last reported by onOptionsSelectChanged; they start at 0.
     */
    private int options1 = 0;
    private int options2;
    private int options3;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * afterCreate fills listStrItem for types 13 and 14 and listItem for 15, 16 and 23. The OK
     * handler checks listWork, then listStrItem, then listItem, and the first non-empty one
     * decides what is returned.
     */
    private ArrayList<Dict> listItem = null;
    private ArrayList<String> listStrItem = null;
    private ArrayList<Work> listWork = null;
    private ArrayList<ArrayList<Dict>> listWorkSub = null;

    private static final String KEY_CONDITIONTYPE = "conditionType";

    private OnItemListener listener;

    /**
     * The listener lives only in a field, not in the arguments, so a fragment recreated by the
     * framework has none; close() then dismisses without reporting.
     */
    public static ChooseConditionDialog newInstance(int conditionType, OnItemListener listener) {
        ChooseConditionDialog dialog = new ChooseConditionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONDITIONTYPE, conditionType);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_info_selection_layout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mainLayout = mRootView.findViewById(R.id.main_layout);
        TextView okButton = mRootView.findViewById(R.id.btn_ok);
        // 设置标题
        String title = "";
        // Precondition: the dialog was built by newInstance, otherwise getArguments() returns null
        // here.
        final int conditionType = getArguments().getInt(KEY_CONDITIONTYPE);
        LinearLayout pickViewContainer = mRootView.findViewById(R.id.picker_view_layout);
        // Preselection needs both the base and the mend record of the current user; with no user,
        // every wheel starts at index 0.
        UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
        UserBase userBase = null;
        if (userDetail != null) {
            userBase = userDetail.getUserBase();
        }
        UserMend userMend = null;
        if (userDetail != null) {
            userMend = userDetail.getUserMend();
        }
        // Any other type leaves the title empty and builds no picker, and OK then returns nothing
        // because no list is filled.
        switch (conditionType) {
            case 13: {
                title = loadString(R.string.str_matchage);
                listStrItem = getAgeData();
                final WheelOptions wheelOptions = new WheelOptions(pickViewContainer, false);
                wheelOptions.setOptionsSelectChangeListener(this);
                // Two wheels over the same list give a start and an end value; the third wheel is
                // left out.
                wheelOptions.setNPicker(listStrItem, listStrItem, null);
                int beginSelect = 0;
                int endSelect = 0;
                if (userBase != null && userMend != null) {
                    // getItemOption returns 0 when the saved value is absent; e.g. a saved start
                    // of "17" is not in the 18-based list, so the wheel selects "18".
                    beginSelect = getItemOption(listStrItem, String.valueOf(userMend.getMatchAgeStart()));
                    endSelect = getItemOption(listStrItem, String.valueOf(userMend.getMatchAgeEnd()));
                }
                wheelOptions.setCurrentItems(beginSelect, endSelect, 0);
                wheelOptions.setLabels(loadString(R.string.str_age_unit), loadString(R.string.str_age_unit), null);
                break;
            }
            case 14: {
                title = loadString(R.string.str_matchheight);
                listStrItem = getHeightData();
                final WheelOptions wheelOptions = new WheelOptions(pickViewContainer, false);
                wheelOptions.setOptionsSelectChangeListener(this);
                wheelOptions.setNPicker(listStrItem, listStrItem, null);
                int beginSelect = 0;
                int endSelect = 0;
                if (userBase != null && userMend != null) {
                    beginSelect = getItemOption(listStrItem, String.valueOf(userMend.getMatchHeightStart()));
                    endSelect = getItemOption(listStrItem, String.valueOf(userMend.getMatchHeightEnd()));
                }
                wheelOptions.setCurrentItems(beginSelect, endSelect, 0);
                wheelOptions.setLabels(loadString(R.string.str_height_unit), loadString(R.string.str_height_unit), null);
                break;
            }
            case 15: {
                title = loadString(R.string.str_matchedu);
                listItem = createSource(conditionType);
                final WheelOptions wheelOptions = new WheelOptions(pickViewContainer, false);
                wheelOptions.setOptionsSelectChangeListener(this);
                // Single wheel of Dict entries; the saved value is located through the
                // getItemOption overload for its type, with index 0 when it is not found.
                wheelOptions.setPicker(listItem);
                int selectStart = 0;
                if (userBase != null && userMend != null) {
                    selectStart = getItemOption(listItem, userMend.getMatchEdu());
                }
                wheelOptions.setCurrentItems(selectStart, 0, 0);
                break;
            }
            case 23: {
                title = loadString(R.string.str_matchprovince);
                listItem = createSource(conditionType);
                final WheelOptions wheelOptions = new WheelOptions(pickViewContainer, false);
                wheelOptions.setOptionsSelectChangeListener(this);
                wheelOptions.setPicker(listItem);
                int selectStart = 0;
                if (userBase != null && userMend != null) {
                    selectStart = getItemOption(listItem, userMend.getMatchProvince());
                }
                wheelOptions.setCurrentItems(selectStart, 0, 0);
                break;
            }
            case 16: {
                title = loadString(R.string.str_matchincome);
                listItem = createSource(conditionType);
                final WheelOptions wheelOptions = new WheelOptions(pickViewContainer, false);
                wheelOptions.setOptionsSelectChangeListener(this);
                wheelOptions.setPicker(listItem);
                int selectStart = 0;
                if (userBase != null && userMend != null) {
                    selectStart = getItemOption(listItem, userMend.getMatchIncome());
                }
                wheelOptions.setCurrentItems(selectStart, 0, 0);
                break;
            }
        }
        // The title is set only when a known type produced one; otherwise the layout's own text
        // stays.
        if (!StringUtils.isEmpty(title)) {
            TextView tvDialogTitle = mRootView.findViewById(R.id.tv_dialog_title);
            tvDialogTitle.setText(title);
        }

        okButton.setOnClickListener(v -> {
            if (listWork != null && !listWork.isEmpty()) {
                // Two-level result: the chosen Work gets the sub-entry at options2 under options1,
                // or null when that sub-list is empty.
                Work work = listWork.get(this.options1);
                Dict dictSub = null;
                if (listWorkSub.size() > 0 && listWorkSub.get(this.options1).size() > 0) {
                    dictSub = listWorkSub.get(this.options1).get(this.options2);
                }
                work.setDict(dictSub);
                close(conditionType, work);
            } else if (listStrItem != null && !listStrItem.isEmpty()) {
                String dataStart = listStrItem.get(this.options1);
                // Range types need the start index not after the end index; e.g. age indices 2 and
                // 12 yield "20-30", while 12 and 2 show a toast and keep the dialog open.
                if (conditionType == 13 || conditionType == 14) {
                    if (this.options1 <= this.options2) {
                        String dataEnd = listStrItem.get(this.options2);
                        close(conditionType, new StringBuilder(dataStart).append("-").append(dataEnd).toString());
                    } else {
                        Tools.showToast("起始项不能大于结束项");
                    }
                } else if (dataStart != null) {
                    close(conditionType, dataStart);
                }
            } else if (listItem != null && !listItem.isEmpty()) {
                // Returns the Dict entry itself; a null entry leaves the dialog open.
                Dict dict = listItem.get(this.options1);
                if (dict != null) {
                    close(conditionType, dict);
                }
            }
        });
        // The slide-in is attached with setAnimation, so it starts when the panel is first drawn.
        Context context = RePlugin.getPluginContext();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pickerview_slide_in_bottom);
        mainLayout.setAnimation(animation);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // 监听物理返回键被点击
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Type -1 makes close() animate and dismiss without calling the listener.
                close(-1, null);
                // Consuming the key stops the dialog's own cancel, so the exit animation runs
                // instead.
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Stores the picker's current indices for the OK handler to read.
     */
    @Override
    public void onOptionsSelectChanged(int options1, int options2, int options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }


    /**
     * Linear search by id; returns the first match, or 0 when the list is null or has no match, so
     * the wheel falls back to its first entry.
     */
    private int getItemOption(ArrayList<Dict> list, int id) {
        if (list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                if (list.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * indexOf relies on Dict.equals; a miss becomes 0 so the wheel shows the first entry.
     */
    private int getItemOption(ArrayList<Dict> list, Dict dict) {
        int index = list.indexOf(dict);
        if (index == -1) {
            return 0;
        }
        return index;
    }

    /**
     * e.g. "170" in the height list returns 30, because that list starts at "140".
     */
    private int getItemOption(ArrayList<String> list, String value) {
        int index = list.indexOf(value);
        if (index == -1) {
            return 0;
        }
        return index;
    }

    private int getItemWorkOption(ArrayList<Work> list, Work work) {
        int index = list.indexOf(work);
        if (index == -1) {
            return 0;
        }
        return index;
    }

    private int getItemWorkSubOption(int options1, ArrayList<ArrayList<Dict>> listWorkSub, Dict dict) {
        int index = listWorkSub.get(options1).indexOf(dict);
        if (index == -1) {
            return 0;
        }
        return index;
    }

    /**
     * Reads strings from the plugin package's resources through the plugin context, not the
     * fragment's context.
     */
    public static String loadString(int resId) {
        return RePlugin.getPluginContext().getString(resId);
    }

    private ArrayList<Dict> createGender() {
        ArrayList<Dict> list = new ArrayList<>();
        list.add(new Dict(0L, "男"));
        list.add(new Dict(1L, "女"));
        return list;
    }

    /**
     * Produces 53 entries, "140" to "192", because the loop runs for i = 0 through 52 inclusive.
     */
    private ArrayList<String> getHeightData() {
        ArrayList<String> list = new ArrayList<>(52);
        int index = 140;
        for (int i = 0; i <= 52; i++) {
            list.add(String.valueOf(index));
            index++;
        }
        return list;
    }

    /**
     * Produces 58 entries, "18" to "75", because the loop runs for i = 0 through 57 inclusive.
     */
    private ArrayList<String> getAgeData() {
        ArrayList<String> list = new ArrayList<>(57);
        int index = 18;
        for (int i = 0; i <= 57; i++) {
            list.add(String.valueOf(index));
            index++;
        }
        return list;
    }

    /**
     * The condition type is passed unchanged to UserInfoTools.getList as the list code.
     */
    private ArrayList<Dict> createSource(int type) {
        return UserInfoTools.getList(type);
    }

    private ArrayList<Work> createWork() {
        return UserInfoTools.getList(6);
    }

    private ArrayList<ArrayList<Dict>> createWorkSub() {
        return UserInfoTools.getList(7);
    }

    /**
     * Shared exit path for OK and back. When the panel exists, hiding, reporting and dismissing
     * wait for the slide-out to end; type -1 means dismiss without reporting.
     */
    private void close(final int type, final Object dict) {
        if (mainLayout != null) {
            Context pluginContext = RePlugin.getPluginContext();//获取插件包下的资源
            Animation animation = AnimationUtils.loadAnimation(pluginContext, R.anim.pickerview_slide_out_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The listener runs after the root is hidden but before dismiss, so the
                    // fragment is still attached during the callback.
                    mRootView.setVisibility(View.GONE);
                    if (listener != null && type != -1) {
                        listener.onItem(type, dict);
                    }
                    // This is BaseDialogFragment's dismiss, which allows state loss.
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mainLayout.startAnimation(animation);
        } else {
            mRootView.setVisibility(View.GONE);
            if (listener != null && type != -1) {
                listener.onItem(type, dict);
            }
            dismiss();
        }
    }


    /**
     * Shows under the fixed tag "dialog"; BaseDialogFragment.show ignores the call if this
     * instance is already added.
     */
    public void show(FragmentManager fragmentManager) {
        this.show(fragmentManager, "dialog");
    }

    /**
     * Receives the condition type and the result: a String (a range such as "20-30"), a Dict for
     * single-wheel types, or a Work.
     */
    public interface OnItemListener {

        void onItem(int type, Object ob);
    }

}
