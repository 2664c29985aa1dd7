/*
 * Builds a color-picker grid of round swatches. buildColorList produces a fixed sequence of opaque
 * colors by stepping through HSV values. createColorGrid shows those colors through
 * ColorSwatchAdapter in an auto-fitting GridView whose columns are swatchSize wide.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.ArrayList;

public class ColorPaletteHelper {
    /**
     * Also read by ColorSwatchAdapter, which sizes each swatch to this value, so changing it
     * changes both the column width and the swatch size.
     */
    static int swatchSize = 80;

    public static int hsvToColor(float hue, float saturation, float value) {
        float[] hsv = new float[3];
        hsv[0] = hue;
        hsv[1] = saturation;
        hsv[2] = value;
        // Alpha 255 makes every color fully opaque.
        return Color.HSVToColor(255, hsv);
    }

    public static View createColorGrid(Context context) {
        GridView grid = new GridView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        grid.setLayoutParams(params);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(swatchSize);
        grid.setHorizontalSpacing(7);
        grid.setVerticalSpacing(10);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setBackgroundColor(Color.TRANSPARENT);
        grid.setPadding(5, 5, 5, 5);
        grid.setGravity(Gravity.CENTER);
        ArrayList<Integer> colors = buildColorList();
        // The same list serves as the adapter's items and as its color source, so position i shows
        // colors.get(i).
        ColorSwatchAdapter adapter = new ColorSwatchAdapter(context, android.R.layout.simple_list_item_1, colors, colors);
        grid.setAdapter(adapter);
        return grid;
    }

    public static ArrayList<Integer> buildColorList() {
        int hue;
        int step;

        // The list holds 19 full colors, 57 lighter tints, 38 darker shades and 11 grays, 125 in
        // all, always in this order.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Hue takes 19 values, 0, 20, and so on up to 360 inclusive.
        for (hue = 0; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 1.0f, 1.0f));
        }
        for (hue = 0; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 0.25f, 1.0f));
            colors.add(hsvToColor(hue, 0.5f, 1.0f));
            colors.add(hsvToColor(hue, 0.75f, 1.0f));
        }
        for (hue = 0; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 1.0f, 0.5f));
            colors.add(hsvToColor(hue, 1.0f, 0.75f));
        }
        // Saturation 0 gives grays, from black at step 0 to white at step 10.
        for (step = 0; step <= 10; step++) {
            colors.add(hsvToColor(0.0f, 0.0f, step / 10.0f));
        }
        return colors;
    }
}
