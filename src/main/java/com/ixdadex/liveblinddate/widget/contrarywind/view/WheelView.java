/*
 * A NumberPicker whose range runs from 0 to the item count minus one, showing each item's
 * String.valueOf plus the label; the selected index is the picker's value. setLabel rebuilds the
 * strings and restores the index.
 */
package com.ixdadex.liveblinddate.widget.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.ixdadex.liveblinddate.widget.contrarywind.adapter.WheelAdapter;
import com.ixdadex.liveblinddate.widget.pickerView.WheelViewCfg;

/**
 * A scrolling wheel that shows a WheelAdapter's items, each followed by an optional label.
 */
public class WheelView extends NumberPicker {
    private WheelAdapter adapter;
    private String label;

    public WheelView(Context context) {
        super(context);
        // Keeps the picker's inner text field from taking focus, so the wheel is scrolled rather
        // than typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(WheelViewCfg.cyclic);
        // setTextColor and setTextSize exist on NumberPicker only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(WheelViewCfg.textColorCenter);
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, WheelViewCfg.textSizeContent, getResources().getDisplayMetrics()));
        }
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemsCount();
        // An empty adapter still gets one entry, the bare label, because a maxValue below 0 would
        // throw.
        String[] values = new String[Math.max(count, 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (i < count ? String.valueOf(adapter.getItem(i)) : "") + (label != null ? label : "");
        }
        // Clearing first means the old array is never paired with a range larger than it, which
        // NumberPicker would index past.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public void setLabel(String label) {
        this.label = label;
        if (adapter != null) {
            // Saved because setAdapter resets the range, which can move the value.
            int current = getValue();
            setAdapter(adapter);
            setValue(current);
        }
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }
}
