/*
 * Handles a tap in the icon picker grid. The tapped drawable id is saved to the settings field
 * chosen by the icon view's id. Message 107 then goes to the fragment's handler, and the dialog is
 * dismissed.
 */
package com.NorviRen.NetworkMonitor;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * The grid item is a drawable id: the upload view's goes to receiveIcon and the download view's
 * to sendIcon, as applyIcons pairs them.
 */
class IconGridItemListener implements AdapterView.OnItemClickListener {
    final SettingsFragment fragment;
    final ImageView iconView;
    final AlertDialog dialog;

    IconGridItemListener(SettingsFragment fragment, ImageView iconView, AlertDialog dialog) {
        this.fragment = fragment;
        this.iconView = iconView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        // Items come from IconGridBuilder's list of boxed drawable ids, so the cast to Integer
        // holds.
        int icon = (Integer) parent.getItemAtPosition(position);
        // A view with neither id leaves the settings unchanged, yet the message and the dismiss
        // still happen.
        switch (iconView.getId()) {
            case R.id.imageViewUpIcon:
                fragment.settings.receiveIcon = icon;
                break;
            case R.id.imageViewDownIcon:
                fragment.settings.sendIcon = icon;
                break;
        }
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 107));
        dialog.dismiss();
    }
}
