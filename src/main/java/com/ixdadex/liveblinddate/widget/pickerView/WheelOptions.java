/*
 * Builds three wheels once, hidden and of equal weight, inside the given container, and shows one
 * wheel for each non-null list passed to setNPicker. Every value change on any wheel, and every
 * setCurrentItems call, sends the current indices of all three wheels, hidden ones included, to
 * the listener if one is set.
 */
package com.ixdadex.liveblinddate.widget.pickerView;

import android.view.View;
import android.widget.LinearLayout;

import com.ixdadex.liveblinddate.widget.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three independent wheels side by side in a container; every change reports the three
 * selected indices.
 */
public class WheelOptions<T> {
    private final WheelView[] wheels = new WheelView[3];
    private OnOptionsSelectChangeListener optionsSelectChangeListener;

    /**
     * Only independent wheels are supported: linkage is ignored.
     */
    public WheelOptions(LinearLayout container, boolean linkage) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(container.getContext());
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> notifySelectChanged());
            wheels[i].setVisibility(View.GONE);
            // Width 0 with weight 1 splits the width evenly among the visible wheels; gone ones
            // take no space.
            container.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.optionsSelectChangeListener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] items = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            // A null list hides the wheel but leaves its previous adapter in place.
            wheels[i].setVisibility(items[i] == null ? View.GONE : View.VISIBLE);
            if (items[i] != null) {
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items[i]));
            }
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setCurrentItem(options[i]);
        }
        // Reported once, after all three wheels are set.
        notifySelectChanged();
    }

    public void setLabels(String label1, String label2, String label3) {
        String[] labels = {label1, label2, label3};
        for (int i = 0; i < wheels.length; i++) {
            // A null label leaves that wheel's label as it was.
            if (labels[i] != null) {
                wheels[i].setLabel(labels[i]);
            }
        }
    }

    private void notifySelectChanged() {
        if (optionsSelectChangeListener != null) {
            optionsSelectChangeListener.onOptionsSelectChanged(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }
}
