/*
 * Robolectric tests that drive the settings screen by clicking its views and dialogs, then check
 * three places: the screen's own views, values in the "MyPrefsFile" shared preferences, and views
 * held by the overlay service. Each test starts from a fresh launch opened on the settings screen
 * and ends by stopping the app's threads. Every action is followed by settle() before anything is
 * asserted.
 */
package com.NorviRen.NetworkMonitor;

import static com.NorviRen.NetworkMonitor.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SettingsFragment settings;
    SharedPreferences prefs;

    @Before
    public void openSettings() {
        launch();
        pick("Settings");
        settings = (SettingsFragment) screen();
        // Assertions read this file by key, so the keys used below must match the ones the
        // settings screen writes.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
    }

    @After
    public void stop() throws InterruptedException {
        stopThreads();
    }

    /**
     * Compares icons by the resource id Robolectric records when a drawable is inflated, since
     * drawables themselves cannot be compared directly.
     */
    static int drawableId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the text size dialog, checks that the picker starts at the stored size (13 when
     * nothing is stored), and moves it to turnTo without confirming, so the caller chooses Yes or
     * No.
     */
    Dialog openTextSizePicker(int turnTo) {
        activity.findViewById(R.id.tvTextSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker);
        int from = picker.getValue();
        assertEquals(prefs.getInt("textSize", 13), from);
        picker.setValue(turnTo);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand
        // for the dialog to see the change.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, from, turnTo);
        return dialog;
    }

    @Test
    public void textSizeIsStoredOnOkAndLeftOnCancel() {
        Dialog dialog = openTextSizePicker(20);
        // The dialog shows the pending value before it is confirmed, for example "Selected: 20 sp"
        // for 20.
        assertEquals("Selected: 20 sp", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnDialogYes).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("20sp", text(R.id.tvTextSize));
        assertEquals(20f, settings.uploadPreview.getTextSize(), 0);
        assertEquals(20, prefs.getInt("textSize", 0));
        assertEquals(20f, service.uploadText.getTextSize(), 0);

        // Cancel path: 25 is picked but No is pressed, so the label and the stored value must
        // still be 20.
        dialog = openTextSizePicker(25);
        dialog.findViewById(R.id.btnDialogNo).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("20sp", text(R.id.tvTextSize));
        assertEquals(20, prefs.getInt("textSize", 0));
    }

    @Test
    public void pickedTextColoursShowAndAreSaved() {
        // The grid position clicked is the index into the same palette list, so position 5 must
        // yield entry 5 and position 30 entry 30.
        int upload = (Integer) ColorPaletteHelper.buildColorList().get(5);
        int download = (Integer) ColorPaletteHelper.buildColorList().get(30);
        activity.findViewById(R.id.tvUploadTextColor).performClick();
        dialogGrid().performItemClick(null, 5, 0);
        activity.findViewById(R.id.tvDownloadTextColor).performClick();
        dialogGrid().performItemClick(null, 30, 0);
        settle();
        assertEquals(upload, settings.uploadTextColorView.getCurrentTextColor());
        assertEquals(upload, settings.uploadPreview.getCurrentTextColor());
        assertEquals(download, settings.downloadTextColorView.getCurrentTextColor());
        assertEquals(download, settings.downloadPreview.getCurrentTextColor());
        assertEquals(upload, prefs.getInt("upTextColor", 0));
        assertEquals(download, prefs.getInt("downTextColor", 0));
        // On the service side only the download text colour is checked.
        assertEquals(download, service.downloadText.getCurrentTextColor());
    }

    @Test
    public void pickedIconsShowAndAreSaved() {
        activity.findViewById(R.id.imageViewUpIcon).performClick();
        // Grid positions 4 and 7 are expected to give upload_5 and download_8, so position n maps
        // to icon n+1.
        dialogGrid().performItemClick(null, 4, 0);
        activity.findViewById(R.id.imageViewDownIcon).performClick();
        dialogGrid().performItemClick(null, 7, 0);
        settle();
        assertEquals(R.drawable.upload_5, drawableId(settings.uploadIconView));
        assertEquals(R.drawable.upload_5, drawableId(settings.uploadPreviewIcon));
        assertEquals(R.drawable.download_8, drawableId(settings.downloadIconView));
        assertEquals(R.drawable.download_8, drawableId(settings.downloadPreviewIcon));
        assertEquals(R.drawable.upload_5, prefs.getInt("upIcon", 0));
        assertEquals(R.drawable.download_8, prefs.getInt("downIcon", 0));
        assertEquals(R.drawable.download_8, drawableId(service.downArrow));
    }

    @Test
    public void pickedTypefaceStylesPreviewsAndIsSaved() {
        ((Spinner) activity.findViewById(R.id.spinnerTextStyle)).setSelection(2);
        settle();
        // Spinner position 2 is expected to map to italic for both previews and the stored value.
        assertEquals(Typeface.ITALIC, settings.uploadPreview.getTypeface().getStyle());
        assertEquals(Typeface.ITALIC, settings.downloadPreview.getTypeface().getStyle());
        assertEquals(Typeface.ITALIC, prefs.getInt("textStyle", 0));
        ((Spinner) activity.findViewById(R.id.spinnerTextStyle)).setSelection(3);
        settle();
        // The default of -1 keeps a missing key from passing, because Typeface.NORMAL is 0;
        // position 3 must store NORMAL.
        assertEquals(Typeface.NORMAL, prefs.getInt("textStyle", -1));
    }

    @Test
    public void switchHidesOverlayDefaultsComeBackAndFreeIconToggles() {
        // The overlay starts attached; a null parent is the sign that it has been removed.
        assertNotNull(service.overlayView.getParent());
        settings.networkSwitch.performClick();
        settle();
        // The default of true means this fails unless false was actually written.
        assertFalse(prefs.getBoolean("showHideNetWorkStatus", true));
        assertNull(service.overlayView.getParent());
        settings.networkSwitch.performClick();
        settle();
        assertNotNull(service.overlayView.getParent());

        // The size is first changed to 22 so that restoring defaults has a visible effect: 13sp
        // and the upload_2 icon.
        openTextSizePicker(22).findViewById(R.id.btnDialogYes).performClick();
        settle();
        activity.findViewById(R.id.btnRestoreDefault).performClick();
        settle();
        assertEquals("13sp", text(R.id.tvTextSize));
        assertEquals(13, prefs.getInt("textSize", 0));
        assertEquals(R.drawable.upload_2, drawableId(settings.uploadIconView));

        // Each click swaps the free icon between two drawables, so two clicks return it to
        // network_46.
        settings.freeIconView.performClick();
        settle();
        assertEquals(R.drawable.rsz_network_512, drawableId(settings.freeIconView));
        settings.freeIconView.performClick();
        settle();
        assertEquals(R.drawable.network_46, drawableId(settings.freeIconView));
    }
}
