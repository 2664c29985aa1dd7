/*
 * Builds the icon picker grid: an auto-fitting GridView of iconSize-wide columns, backed by an
 * IconGridAdapter over the icon IDs in their given order. The same list serves as the adapter's
 * items and as its iconList, so getItemAtPosition returns the drawable ID shown in the tapped
 * cell. The caller attaches the click listener.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

public class IconGridBuilder
{
    private Context context;
    private int[] iconIds;
    /**
     * Cell width and height in pixels, shared with IconGridAdapter.
     */
    static int iconSize = 120;

    public IconGridBuilder(Context context, int[] iconIds)
    {
        this.context = context;
        this.iconIds = iconIds;
    }

    /**
     * Uses the context passed here, not the one given to the constructor.
     */
    public View createGridView(final Context context)
    {
        GridView gridView = new GridView(context);
        gridView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
        // The column count follows the available width, and any leftover width stretches the
        // columns.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(IconGridBuilder.iconSize);
        gridView.setHorizontalSpacing(7); 
        gridView.setVerticalSpacing(5); 
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setPadding(5, 5, 5, 5);
        gridView.setGravity(Gravity.CENTER);

        final ArrayList<Integer> list = getIconList();
        IconGridAdapter adapter = new IconGridAdapter(this, context, android.R.layout.simple_list_item_1, list, list);

        gridView.setAdapter(adapter);
        return gridView;
    }

    /***
     * Builds an ArrayList containing icon drawable IDs
     * @return ArrayList of icon drawable IDs
     */
    public ArrayList<Integer> getIconList()
    {
        // An empty iconIds array gives an empty list and an empty grid.
        ArrayList<Integer> iconList = new ArrayList<Integer>();
        for (int x = 0; x < iconIds.length; x++) 
        {
            iconList.add(iconIds[x]);
        }

        return iconList;
    }
}
