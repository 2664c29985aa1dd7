/*
 * Binds a list of AppUsageInfo entries to list rows. getView inflates a row, fills in its icon,
 * name and received and sent byte counts formatted through NetworkUtils, and gives the row an
 * AppUsageClickListener bound to its position, which shows the same totals from appList in a
 * toast.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

//Adapter associated with ListView for installed apps
public class AppUsageAdapter extends BaseAdapter 
{

    Context context;
    List<AppUsageInfo> appList;
    double receiveBytes, sendBytes;
    
    /**
     * Static, so one inflater is shared by every adapter instance and is replaced each time a new
     * adapter is constructed.
     */
    private static LayoutInflater inflater = null;

    public AppUsageAdapter(Context context, List<AppUsageInfo> appList)
    {
        this.context = context;
        this.appList=appList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return appList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the AppUsageInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new holder and row are built on every call; convertView is never reused and the holder
        // is not stored on the row.
        AppUsageViewHolder holder=new AppUsageViewHolder(this);
        View rowView;
        rowView = inflater.inflate(R.layout.listappsitem, null);
        holder.iconView=(ImageView) rowView.findViewById(R.id.imageViewAppIcon);
        holder.nameView=(TextView) rowView.findViewById(R.id.tvAppName);
        holder.receiveView=(TextView) rowView.findViewById(R.id.tvReceive);
        holder.sendView=(TextView) rowView.findViewById(R.id.tvSend);

        AppUsageInfo data = appList.get(position);
        holder.iconView.setImageDrawable(data.icon);
        holder.nameView.setText(data.name);
        // These fields only ever hold the values of the row bound last.
        receiveBytes=data.receiveBytes;
        sendBytes=data.sendBytes;
        NetworkUtils.setFormattedBytes(holder.receiveView, "", receiveBytes);
        NetworkUtils.setFormattedBytes(holder.sendView, "", sendBytes);

        rowView.setOnClickListener(new AppUsageClickListener(this, position));
        return rowView;
    }
}
