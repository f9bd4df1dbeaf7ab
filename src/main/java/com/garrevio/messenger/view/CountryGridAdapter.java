/*
 * Supplies a list of Country objects to a grid and shows each one's name in an item_country view,
 * whose root the code treats as a TextView.
 */
package com.garrevio.messenger.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrevio.messenger.R;
import com.garrevio.messenger.infrastructure.Country;

import java.util.List;

/**
 * Shows each country's name in the picker's grid.
 */
public class CountryGridAdapter extends ArrayAdapter<Country> {

    public CountryGridAdapter(Context context, List<Country> countries) {
        super(context, R.layout.item_country, countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when the grid passes one. Otherwise a new view is inflated
        // without attaching it, because the grid adds the view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_country, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).name);
        return convertView;
    }
}
