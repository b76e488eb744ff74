/*
 * Shared style values for wheel pickers. The three colors are read from resources through
 * App.mAppCtx when this class is first initialized, so that context must be set before any of them
 * is accessed.
 */
package com.ixdadex.liveblinddate.widget.pickerView;

import com.ixdadex.liveblinddate.App;
import com.ixdadex.liveblinddate.R;

public class WheelViewCfg {
    public final static int dividerType = 1;
    public final static float lineSpacingMultiplier = 1.6f;  //条目间距倍数 默认1.6
    public final static boolean cyclic = false;//默认false，是否是循环滚动
    public final static int textSizeContent = 18; //选项的文字大小

    /**
     * The fields above are compile-time constants and are inlined where used, so reading only them
     * does not initialize this class.
     */
    public final static int dividerColor = App.mAppCtx.getResources().getColor(R.color.wheel_divider_color);
    public final static int textColorOut = App.mAppCtx.getResources().getColor(R.color.wheel_text_out_color);
    public final static int textColorCenter = App.mAppCtx.getResources().getColor(R.color.wheel_text_center_color);
}
