/*
 * Builds a popup menu for choosing room type 4, 5 or 6. showCreateMultiDatingRoomMenu inflates
 * three items and highlights the default type. On a tap it reports that type to the listener and
 * closes the popup. calculatePopWindowPos measures a popup view and picks a screen position above
 * or below an anchor, depending on the room left beneath it.
 */
package com.ixdadex.liveblinddate.widget.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.lib.util.ScreenUtils;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;

/**
 * 描述：PopupWindow管理类
 */
public class PopupWindowManager {

    /**
     * Receives the chosen type, which is always 4, 5 or 6.
     */
    public interface MultiDatingRoomMenuItemClickListener{
        void onMenuItemClick(int type);
    }

    /**
     * 展示群聊房创建菜单
     *
     * @param anchor       锚点
     * @param defaultType  默认聊天室类型
     */
    public static void showCreateMultiDatingRoomMenu(View anchor, int defaultType, final MultiDatingRoomMenuItemClickListener listener) {
        // 只支持类型 4、5、6，其他值按 4 处理
        if (defaultType!=4&&defaultType!=5&&defaultType!=6){
            defaultType = 4;
        }
        // Inflated with a null parent, so the layout root's size params are dropped and the
        // popup's WRAP_CONTENT sizes apply.
        View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popup_muitl_dating_room, null, false);
        // The last argument makes the popup focusable, so it takes key input such as back while
        // shown.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        TextView tvType4 = contentView.findViewById(R.id.tv_multi_room_type4);
        TextView tvType5 = contentView.findViewById(R.id.tv_multi_room_type5);
        TextView tvType6 = contentView.findViewById(R.id.tv_multi_room_type6);
        // Since defaultType was clamped above, exactly one branch runs. The chosen item gets the
        // color95BDFC background with white text, and the other two get white backgrounds with
        // color020202 text. Type 6 uses drawable resources in both states, where 4 and 5 use flat
        // colors.
        if (defaultType == 4){
            tvType4.setBackgroundColor(ResHelper.getColor(R.color.color95BDFC));
            tvType5.setBackgroundColor(ResHelper.getColor(R.color.white));
            tvType6.setBackgroundResource(R.drawable.shape_radius_bottom_5dp_white);
            tvType4.setTextColor(ResHelper.getColor(R.color.white));
            tvType5.setTextColor(ResHelper.getColor(R.color.color020202));
            tvType6.setTextColor(ResHelper.getColor(R.color.color020202));
        } else if (defaultType == 5){
            tvType5.setBackgroundColor(ResHelper.getColor(R.color.color95BDFC));
            tvType4.setBackgroundColor(ResHelper.getColor(R.color.white));
            tvType6.setBackgroundResource(R.drawable.shape_radius_bottom_5dp_white);
            tvType5.setTextColor(ResHelper.getColor(R.color.white));
            tvType4.setTextColor(ResHelper.getColor(R.color.color020202));
            tvType6.setTextColor(ResHelper.getColor(R.color.color020202));
        } else if (defaultType == 6){
            tvType6.setBackgroundResource(R.drawable.shape_radius_bottom_5dp_95bdfc);
            tvType5.setBackgroundColor(ResHelper.getColor(R.color.white));
            tvType4.setBackgroundColor(ResHelper.getColor(R.color.white));
            tvType6.setTextColor(ResHelper.getColor(R.color.white));
            tvType5.setTextColor(ResHelper.getColor(R.color.color020202));
            tvType4.setTextColor(ResHelper.getColor(R.color.color020202));
        }

        // These are the same views styled above, looked up again by id. Each click reports its
        // fixed type even when it equals the default, tolerates a null listener, and then
        // dismisses.
        contentView.findViewById(R.id.tv_multi_room_type4).setOnClickListener(v -> {
            if (listener!=null){
                listener.onMenuItemClick(4);
            }
            popupWindow.dismiss();
        });

        contentView.findViewById(R.id.tv_multi_room_type5).setOnClickListener(v -> {
            if (listener!=null){
                listener.onMenuItemClick(5);
            }
            popupWindow.dismiss();
        });

        contentView.findViewById(R.id.tv_multi_room_type6).setOnClickListener(v -> {
            if (listener!=null){
                listener.onMenuItemClick(6);
            }
            popupWindow.dismiss();
        });

        // Shown under the anchor, shifted 20 pixels right and 20 down from its bottom-left corner.
        popupWindow.showAsDropDown(anchor,20,20);
    }

    private static int[] calculatePopWindowPos(View view, View popupView){
        //声明数组来存放x, y坐标值
        int[] windowPos = new int[2];
        int[] location = new int[2];
        //获得控件的位置
        view.getLocationOnScreen(location);
        // After getLocationOnScreen, location[1] is the anchor's top edge in screen pixels.
        int anchorLoc = location[1];

        int anchorHeight = view.getHeight();

        //获得屏幕的高度
        int screenHeight = ScreenUtils.getScreenHeight(view.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());

        //获取自定义PopupWindow的宽高
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();

        //求出x,y坐标值
        boolean isNeedShowUp = (screenHeight - anchorLoc - anchorHeight < popupHeight);

        // Opens upward when the space below the anchor is smaller than the popup. Example: screen
        // height 1920, anchor top 1500, anchor height 100 and popup height 400 give 1920 − 1500 −
        // 100 = 320 < 400, so y = 1500 − 400 = 1100. With popup height 300 it opens below at y =
        // 1600.
        if(isNeedShowUp){
            // x is the same in both cases and aligns the popup's right edge with the screen's
            // right edge; the anchor's horizontal position is not used.
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc - popupHeight;
        } else{
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc + anchorHeight;
        }
        return windowPos;
    }
}
