package com.NorviRen.NetworkMonitor;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

//Listener to handle user selecting a color from the color grid

class ColorItemClickListener implements AdapterView.OnItemClickListener
{
        final HomeFragment homeFragment;
        final TextView colorTextView;
        final AlertDialog colorDialog;

        ColorItemClickListener(HomeFragment homeFragment, TextView button, AlertDialog dialog)
        {
            this.homeFragment = homeFragment;
            this.colorTextView = button;
            this.colorDialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        {
            homeFragment.vibrator.vibrate(35);
            // The grid item is a color Integer, and it is stored in selectedColor.
            // ColorChangeHandler reads it as the new color.
            homeFragment.selectedColor = (Integer) parent.getItemAtPosition(position);
            // Message 101 updates the receiving color and 102 the sending color. A view with any
            // other id only closes the dialog.
            switch (colorTextView.getId()) 
            {
                case R.id.tvReceivingColor:
                    // selectedColor must be set before this, since the handler reads it when the
                    // message is processed.
                    homeFragment.colorChangeHandler.sendMessage(Message.obtain(homeFragment.colorChangeHandler, 101));
                    break;
								case R.id.tvSendingColor:
                    homeFragment.colorChangeHandler.sendMessage(Message.obtain(homeFragment.colorChangeHandler, 102));
                    break;
            }
            colorDialog.dismiss();
        }
}
