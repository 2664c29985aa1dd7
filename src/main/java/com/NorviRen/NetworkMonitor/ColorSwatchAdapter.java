/*
 * Turns each item of an ArrayAdapter into an empty, fixed-size TextView whose background is an
 * oval filled with that item's color, for the swatch grid built by ColorPaletteHelper.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class ColorSwatchAdapter extends ArrayAdapter<Integer> {
    /**
     * Read by position in getView, so it must be at least as long as the adapter's item list.
     */
    final ArrayList<Integer> colors;

    ColorSwatchAdapter(Context context, int textViewResourceId, List<Integer> objects, ArrayList<Integer> colors) {
        super(context, textViewResourceId, objects);
        this.colors = colors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The base adapter inflates or reuses simple_list_item_1, which is a TextView, so this
        // cast holds for that layout.
        TextView view = (TextView) super.getView(position, convertView, parent);

        int color = colors.get(position);
        ShapeDrawable swatch = new ShapeDrawable();
        swatch.setShape(new OvalShape());
        swatch.getPaint().setColor(color);
        view.setBackgroundDrawable(swatch);
        // Clears the item text the base adapter wrote, so only the colored oval shows.
        view.setText("");

        // The new params are set first so the cast below finds AbsListView params. Width and
        // height are then both fixed at swatchSize, so every swatch is the same square size.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        params = (AbsListView.LayoutParams) view.getLayoutParams();
        params.width = ColorPaletteHelper.swatchSize;
        params.height = ColorPaletteHelper.swatchSize;
        view.setLayoutParams(params);
        view.requestLayout();

        return view;
    }
}
