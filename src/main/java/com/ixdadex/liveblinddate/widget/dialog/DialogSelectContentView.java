/*
 * Builds a list dialog body with a title, a list of text items and a cancel button. The
 * constructor inflates and binds the layout, then init sets up the adapter, the divider and click
 * handling. addItems supplies the items along with the dialog and a
 * DialogInterface.OnClickListener. Clicking an item calls that listener with the dialog and the
 * item position, while cancel dismisses the dialog. addItems must run before cancel is pressed,
 * because the cancel handler dismisses the stored dialog.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;

import java.util.List;

public class DialogSelectContentView extends LinearLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    IRecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private SelectAdapter selectAdapter;
    private DialogInterface.OnClickListener listener;
    private Dialog dialog;

    public DialogSelectContentView(Context context) {
        this(context, null);
    }

    public DialogSelectContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogSelectContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_select_content, this, true);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Runs once from the constructor after binding, so the bound views are non-null here.
     */
    private void init() {
        selectAdapter = new SelectAdapter(getContext());
        recyclerView.setLayoutManagerType(0);
        recyclerView.setAdapter(selectAdapter);
        // The listener and dialog fields are read when the click happens, so the values from the
        // latest addItems call are the ones used.
        selectAdapter.setOnItemListener((parent, itemView, item, position) -> {
            if (listener != null) {
                listener.onClick(dialog, position);
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        tvCancel.setOnClickListener((v) -> dialog.dismiss());
    }

    /**
     * A null or empty title hides the title view instead of showing blank text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Each call replaces the dialog and listener used by item clicks and cancel, and hands the new
     * items to the adapter.
     */
    public void addItems(List<DialogSelectContentView.Item> items, Dialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
        selectAdapter.setList(items);
    }

    /**
     * Binds each item's value and text color into the row layout item_dialog_select.
     */
    public static class SelectAdapter extends BaseRecyclerAdapter<Item> {
        SelectAdapter(@NonNull Context context) {
            super(context, R.layout.item_dialog_select);
        }

        @Override
        public void convert(IViewHolder holder, Item item) {
            holder.setText(R.id.tv_item_value, item.value);
            holder.setTextColor(R.id.tv_item_value, item.textColor);
        }
    }

    /**
     * One row of the list, holding its text, text color and an icon resource.
     */
    public static class Item {
        String value;
        /**
         * Default color, kept by the one-argument constructor.
         */
        public int textColor = Color.parseColor("#B21E40");

        int iconRes;

        Item(@NonNull String value) {
            this.value = value;
        }

        public Item(String value, int color) {
            this.value = value;
            this.textColor = color;
        }

        /**
         * A color of 0 falls back to black here, while the two-argument constructor keeps 0 as
         * given.
         */
        public Item(@NonNull String value, @ColorInt int color, @DrawableRes int iconRes) {
            this.value = value;
            this.textColor = color == 0 ? Color.BLACK : color;
            this.iconRes = iconRes;
        }
    }
}
