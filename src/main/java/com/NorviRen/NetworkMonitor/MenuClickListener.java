/*
 * Click listener that shows page 0 of the activity's sliding menu, whichever view was clicked.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class MenuClickListener implements View.OnClickListener
{
    final MenuActivity activity;

    MenuClickListener(MenuActivity activity)
    {
        this.activity = activity;
    }

    @Override
        public void onClick(View v) {
            activity.slidingMenu.showPage(0);
        }
};
