/*
 * Wraps the caller's adapter between two spinner adapters in a ConcatAdapter, so a refresh header
 * can appear above the rows and a load-more footer below them. A downward drag at the top starts a
 * refresh from onTouchEvent, and a downward scroll that reaches the end starts a load from the
 * scroll listener. Each indicator's showing flag also marks its run as in progress and blocks a
 * repeat until the caller hides it. setRefreshing(false) ends either run by hiding both spinners;
 * setLoadMoreEnabled also hides the footer.
 */
package com.ixdadex.liveblinddate.widget.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh (drag down at the top) and load-more (scroll to the end). An
 * adapter set with setIAdapter gets a refresh header and a load-more footer, shown while each runs.
 */
public class IRecyclerView extends RecyclerView {
    private final Indicator refreshHeader = new Indicator();
    private final Indicator loadMoreFooter = new Indicator();
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Y of the last ACTION_DOWN, in view pixels; the drag distance is measured from it.
     */
    private float downY;

    public IRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only for downward scrolls that leave no room to scroll further, and not
                // while either spinner shows, so one reach of the end starts one load.
                if (dy > 0 && !canScrollVertically(1) && loadMoreEnabled && onLoadMoreListener != null
                        && !refreshHeader.showing && !loadMoreFooter.showing) {
                    loadMoreFooter.show(true);
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * 0 lists vertically, any other type horizontally.
     */
    public void setLayoutManagerType(int type) {
        setLayoutManager(new LinearLayoutManager(getContext(), type == 0 ? VERTICAL : HORIZONTAL, false));
    }

    public void setIAdapter(Adapter<? extends ViewHolder> adapter) {
        // The order matters: the header sits at position 0 and the footer after the last row.
        setAdapter(new ConcatAdapter(refreshHeader, adapter, loadMoreFooter));
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Hides the footer either way, so turning load-more off also ends a load in progress.
        loadMoreFooter.show(false);
    }

    public void setRefreshing(boolean refreshing) {
        refreshHeader.show(refreshing);
        // Ending a refresh also clears a load-more spinner; besides setLoadMoreEnabled this is the
        // only call that hides the footer.
        if (!refreshing) {
            loadMoreFooter.show(false);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The drag threshold is 60 dp in pixels, 180 px at density 3. The event always reaches
        // super, so the list still scrolls, and the header's flag keeps one gesture from starting
        // more than one refresh.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && onRefreshListener != null
                && !refreshHeader.showing && !canScrollVertically(-1)
                && e.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refreshHeader.show(true);
            onRefreshListener.onRefresh();
        }
        return super.onTouchEvent(e);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * A one-row adapter holding a progress spinner, with the row present only while showing.
     */
    private static class Indicator extends Adapter<ViewHolder> {
        boolean showing;

        void show(boolean show) {
            // Skipping a repeat keeps the notices matching the count: a second insert at 0 while
            // already showing would announce a row that getItemCount does not add.
            if (showing == show) return;
            showing = show;
            if (show) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The spinner needs no data, so onBindViewHolder is empty.
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(progressBar) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return showing ? 1 : 0;
        }
    }
}
