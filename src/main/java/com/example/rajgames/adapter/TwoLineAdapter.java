package com.example.rajgames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.rajgames.R;

import java.util.ArrayList;

/**
 * A list of models, each shown as a row of R.layout.item_row: a title and a line of details.
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {
    private final Context context;
    private final ArrayList<T> arrayList;

    TwoLineAdapter(Context context, ArrayList<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    abstract String title(T item);

    abstract String detail(T item);

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(title(item));
        ((TextView) convertView.findViewById(R.id.tvDetail)).setText(detail(item));
        return convertView;
    }
}
