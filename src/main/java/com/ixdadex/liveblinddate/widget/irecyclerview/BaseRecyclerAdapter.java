/*
 * Keeps its own list of items and inflates one layout per row, leaving the filling of each row to
 * the subclass's convert. setList, append and clear change that list and send RecyclerView the
 * matching change notice, so the item count and the rows stay in step. Each bind stores the
 * position on the holder and sets a row click listener before convert runs, and convert may wire
 * child views through addOnChildClick. Both listeners are read when a click happens, so they can
 * be set before or after rows are bound.
 */
package com.ixdadex.liveblinddate.widget.irecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout: subclasses fill a row in convert. Item clicks report the data
 * index; child views registered with addOnChildClick report their item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<IViewHolder> {
    protected final Context mContext;
    private final int layoutId;
    private final List<T> datas = new ArrayList<>();
    /**
     * The last parent passed to onCreateViewHolder, handed to both listeners; null until the first
     * row is created.
     */
    private ViewGroup parent;
    private OnItemListener<T> onItemListener;
    private OnChildClickListener<T> onChildClickListener;

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(IViewHolder holder, T item);

    @NonNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return new IViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IViewHolder holder, int position) {
        // Inside IRecyclerView's ConcatAdapter this position is local to this adapter, so with the
        // refresh header showing the first item still stores 0.
        holder.dataPosition = position;
        T item = datas.get(position);
        // The item is captured at bind time, while the index is read from the holder at click
        // time.
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onItemClick(parent, v, item, holder.dataPosition);
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Call this from convert on every bind: the item is captured, so a recycled view keeps
     * reporting its old item until it is wired again.
     */
    protected void addOnChildClick(View view, T item) {
        view.setOnClickListener(v -> {
            if (onChildClickListener != null) {
                onChildClickListener.onChildClick(parent, v, item);
            }
        });
    }

    public void setOnItemListener(OnItemListener<T> onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnChildClickListener(OnChildClickListener<T> onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * Returns the live list; changes made through it send RecyclerView no change notice.
     */
    public List<T> getDatas() {
        return datas;
    }

    public void setList(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void append(List<T> list) {
        if (list == null || list.isEmpty()) return;
        // With 5 items and 3 appended, rows 5 to 7 are announced as inserted.
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void append(T item) {
        datas.add(item);
        notifyItemInserted(datas.size() - 1);
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public interface OnItemListener<T> {
        void onItemClick(ViewGroup parent, View view, T item, int position);
    }

    public interface OnChildClickListener<T> {
        void onChildClick(ViewGroup parent, View view, T item);
    }
}
