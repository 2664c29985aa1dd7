/*
 * Builds one clickable side menu row in code. It is a 60 × 60 px icon followed by a white 18 sp
 * title, centred vertically, with 20 px padding on every side.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the side menu: its icon beside its title.
 */
class MenuItem extends LinearLayout {
    MenuItem(Context context, int iconDrawableId, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setPadding(20, 20, 20, 20);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconDrawableId);
        // AppStart.item finds rows by child index, so the icon must stay child 0 and the title
        // child 1.
        addView(icon, new LayoutParams(60, 60));

        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        // The 20 px left padding keeps the title clear of the icon.
        text.setPadding(20, 0, 0, 0);
        addView(text);
    }
}
