/*
 * Lists main-index entries, with each row showing a type icon, a title image and a flowing set of
 * hot-topic tags. getView reuses the holder kept in a recycled row's tag, and the holder loads
 * both images with Picasso and rebuilds the tag views for the row's item. Tapping a tag opens its
 * URL in WebViewActivity, with the tag text as the title. setItems swaps in a whole new list and
 * asks the list to redraw.
 */
package com.valnovan.android.gupiaorumen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valnovan.android.gupiaorumen.R;
import com.valnovan.android.gupiaorumen.activity.WebViewActivity;
import com.valnovan.android.gupiaorumen.model.MainIndexModel.MainHotItem;
import com.valnovan.android.gupiaorumen.model.MainIndexModel.MainIndexItem;
import com.valnovan.android.gupiaorumen.widget.FlowLayout;
import com.valnovan.android.utils.CollectionUtils;

import java.util.List;

public class MainAdapter extends BaseAdapter {
    private List<MainIndexItem> items;

    public MainAdapter(List<MainIndexItem> items) {
        this.items = items;
    }

    /**
     * Keeps the caller's list by reference, then notifies observers so that visible rows bind
     * again.
     */
    public void setItems(List<MainIndexItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.sizeOf(items);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MainIndexItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the item's typeId rather than from its position.
        return getItemAt(position).typeId;
    }

    @Override
    public View getView(int position,
            View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A null convertView means there is no recycled row, so a new row and holder are made.
        // Otherwise the holder that the constructor stored in the tag is reused.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_main, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindItem(getItemAt(position));
        return convertView;
    }

    static class ViewHolder {
        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            // Storing the holder in the tag is what lets getView find it again when a row is
            // recycled.
            itemView.setTag(this);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.item_main_icon)
        ImageView mIcon;
        @Bind(R.id.item_main_desc)
        ImageView mTitle;
        @Bind(R.id.item_main_hots)
        FlowLayout mHotItems;

        public void bindItem(MainIndexItem item){
            Context context = itemView.getContext();

            Picasso.with(context).load(item.typeUrl).into(mIcon);
            Picasso.with(context).load(item.titleUrl).into(mTitle);

            List<MainHotItem> heats = item.heats;
            // Clearing first matters because a recycled row still holds the tags of the item it
            // showed before.
            mHotItems.removeAllViews();
            if (CollectionUtils.sizeOf(heats) > 0) {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (final MainHotItem hotItem : heats) {
                    TextView view = (TextView) inflater.inflate(
                            R.layout.item_main_hot, mHotItems, false);
                    view.setText(hotItem.heatTitle);
                    mHotItems.addView(view);
                    // The listener captures this loop's hotItem, so each tag opens its own URL.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.open(v.getContext(), hotItem.heatTitle, hotItem.heatUrl);
                        }
                    });
                }
            }
        }
    }
}
