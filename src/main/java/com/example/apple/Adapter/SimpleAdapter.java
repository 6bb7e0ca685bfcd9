/*
 * Binds a list of Icon entries to grid cells inflated from item_icon. Each bind fills the cell's
 * image from the entry's icon resource and its text from its name, and routes clicks to the
 * OnItemClick supplied by the caller.
 */
package com.example.apple.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.apple.models.Icon;
import com.zssolutions.zbox.R;

import java.util.List;

/**
 * Cells of the icon grid dialog: each icon's image and name. A tap on a cell reports its position.
 */
public class SimpleAdapter extends BaseAdapter {
    /**
     * Built once from the activity in the constructor and used only to create new cells.
     */
    private LayoutInflater mInflater;
    private List<Icon> icons;
    private OnItemClick onItemClick;

    public SimpleAdapter(AppCompatActivity activity, List<Icon> icons, OnItemClick onItemClick) {
        this.mInflater = LayoutInflater.from(activity);
        this.icons = icons;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different icon once the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid passes one in, so only new cells are inflated.
        // attachToRoot is false because the grid attaches the cell itself.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_icon, parent, false);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(icons.get(position).icon);
        ((TextView) view.findViewById(R.id.text)).setText(icons.get(position).name);
        // A new listener is set on every bind because a recycled cell still holds the listener
        // that captured its previous position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClicked(position);
            }
        });
        return view;
    }

    public interface OnItemClick {
        void onItemClicked(int position);
    }
}
