/*
 * Grid adapter that shows drawable IDs as square icon cells. The base ArrayAdapter supplies a
 * TextView from the given layout; getView clears its text, sets the drawable at that position in
 * iconList as its background and sizes it to IconGridBuilder.iconSize.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class IconGridAdapter extends ArrayAdapter<Integer>
{
    final IconGridBuilder owner;
    final ArrayList<Integer> iconList;

    IconGridAdapter(IconGridBuilder owner, Context context, int textViewResourceId, List<Integer> objects, ArrayList<Integer> iconList)
    {
        super(context, textViewResourceId, objects);
        this.owner = owner;
        this.iconList = iconList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // The base view may be a recycled cell, so its background, text and size are all reset on
        // each call.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setBackgroundResource(iconList.get(position));
        view.setText("");
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        AbsListView.LayoutParams s = (AbsListView.LayoutParams) view.getLayoutParams();
        s.width = IconGridBuilder.iconSize;
        s.height = IconGridBuilder.iconSize;
        view.setLayoutParams(s);
        view.requestLayout();
        return view;
    }
}
