/*
 * Handles a tap in the colour picker grid. It stores the tapped colour in the settings field that
 * matches the view the dialog was opened for. It then posts message 103 to the fragment's handler
 * and closes the dialog.
 */
package com.NorviRen.NetworkMonitor;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The grid item is a colour: the upload view's goes to receiveTextColor and the download view's
 * to sendTextColor, as applyTextColors pairs them.
 */
class ColorGridItemListener implements AdapterView.OnItemClickListener {
    final SettingsFragment fragment;
    final TextView colorView;
    final AlertDialog dialog;

    ColorGridItemListener(SettingsFragment fragment, TextView colorView, AlertDialog dialog) {
        this.fragment = fragment;
        this.colorView = colorView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        // The adapter holds boxed colour ints, so the item is cast to Integer and unboxed.
        int color = (Integer) parent.getItemAtPosition(position);
        // A view with neither id changes no setting, but the message is still sent and the dialog
        // still closes.
        switch (colorView.getId()) {
            case R.id.tvUploadTextColor:
                fragment.settings.receiveTextColor = color;
                break;
            case R.id.tvDownloadTextColor:
                fragment.settings.sendTextColor = color;
                break;
        }
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 103));
        dialog.dismiss();
    }
}
