/*
 * Listener given the three option indices when a picker's selection changes.
 */
package com.ixdadex.liveblinddate.widget.pickerView;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
