/*
 * Lists questions as rows of title text. getView inflates a row and a holder only when no recycled
 * view is given, keeps the holder in the view's tag, and binds the item at that position.
 */
package com.valnovan.android.gupiaorumen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnovan.android.gupiaorumen.R;
import com.valnovan.android.gupiaorumen.model.QuestionItemModel;
import com.valnovan.android.utils.CollectionUtils;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
    private List<QuestionItemModel> items;

    public QuestionListAdapter(List<QuestionItemModel> items) {
        this.items = items;
    }

    public void setItems(List<QuestionItemModel> items) {
        // The new list is kept by reference. notifyDataSetChanged makes the list view call
        // getCount and getView again.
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

    public QuestionItemModel getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift whenever setItems changes the list.
        return position;
    }

    @Override
    public View getView(int position,
            View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_question, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row carries the holder set by the constructor, so the title view is not
            // looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindItem(getItemAt(position));
        return convertView;
    }

    static class ViewHolder {
        View itemView;
        TextView title;

        public ViewHolder(View itemView) {
            this.itemView = itemView;

            itemView.setTag(this);
            // The title lookup happens once per row here, and bindItem only sets text.
            title = (TextView) itemView.findViewById(R.id.item_question_title);
        }

        public void bindItem(QuestionItemModel model){
            title.setText(model.title);
        }
    }
}
