/*
 * Adapts a list of plain strings to a recycler list, using the say-hi message item layout and
 * putting each string into its message text view.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;

public class SayHiMessageAdapter extends BaseRecyclerAdapter<String> {

    public SayHiMessageAdapter(Context context) {
        super(context, R.layout.item_recycler_sai_hi_message);
    }

    @Override
    public void convert(IViewHolder holder, String item) {
        holder.setText(R.id.tv_message, item);
    }
}
