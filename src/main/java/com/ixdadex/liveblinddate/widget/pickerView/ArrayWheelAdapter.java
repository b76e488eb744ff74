/*
 * Supplies list items to a wheel picker, showing Dict and Work entries by their name and other
 * items as they are; a null list counts as empty.
 */
package com.ixdadex.liveblinddate.widget.pickerView;

import com.core.lib.http.model.Dict;
import com.core.lib.http.model.Work;
import com.ixdadex.liveblinddate.widget.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public Object getItem(int index) {
        // A null list, an empty list or an out-of-range index all yield an empty string rather
        // than throwing.
        if (items == null || items.isEmpty()) return "";
        if (index < 0 || index >= items.size()) return "";
        T t = items.get(index);
        if (t instanceof Dict) {
            return ((Dict) t).getName();
        } else if (t instanceof Work) {
            return ((Work) t).getName();
        } else {
            return t;
        }
    }

    public int getItemsCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int indexOf(Object o) {
        // With a null list this returns 0, not -1. Otherwise it compares o by equals against the
        // stored items, not against the names getItem shows.
        return items != null ? items.indexOf(o) : 0;
    }
}
