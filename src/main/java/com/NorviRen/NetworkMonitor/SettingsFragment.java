/*
 * Settings screen for the rate display. onCreateView loads a DisplaySettings from
 * PreferencesStore, then bindViews applies its text size, colours, typeface and icons to the
 * widgets and previews. bindViews also attaches the listeners that open the number, icon and
 * colour pickers built here. The apply methods only copy values from settings onto views, so a
 * change must be made in settings before its apply method is called. The network switch writes
 * networkStatusOn, saves the settings and starts NetworkService with a SHOW_HIDE_NETWORK extra.
 */
package com.NorviRen.NetworkMonitor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

public class SettingsFragment extends Fragment {

	// Widgets
	TextView textSizeView, downloadTextColorView, uploadTextColorView,
			uploadPreview, downloadPreview;
	ImageView uploadIconView, downloadIconView, uploadPreviewIcon,
			downloadPreviewIcon, freeIconView;
	Spinner textStyleSpinner;
	Switch networkSwitch;
	Button restoreButton;

	// Helpers
	SettingsHandler handler;
	/**
	 * Taken from getContext in onCreateView and used for services, dialogs and preferences.
	 */
	Context context;
	Vibrator vibrator;
	/**
	 * The one settings object this screen reads and edits; until loadDisplaySettings runs, it
	 * holds the DisplaySettings defaults.
	 */
	DisplaySettings settings;
	/**
	 * The number picker dialog, replaced on each showNumberPickerDialog call.
	 */
	Dialog dialog;
	private View rootView;

	// Menu
	private SlidingMenu menu;

	// Data
	private String fontStyles[] = { "Bold", "Bold_Italic", "Italic", "Normal" };
	/**
	 * The fontStyles names, indexed by the Typeface style constants (NORMAL 0, BOLD 1, ITALIC 2,
	 * BOLD_ITALIC 3).
	 */
	static final String[] typefaceStyleNames = { "Normal", "Bold", "Italic", "Bold_Italic" };
	int selectedIndex = 0;
	/**
	 * Set true in onCreateView once the settings are loaded.
	 */
	boolean initialized = false;

	/**
	 * Twenty upload icon drawables, shown in the icon picker in this order.
	 */
	static int[] uploadIcons = new int[] { R.drawable.upload_1,
			R.drawable.upload_2, R.drawable.upload_3, R.drawable.upload_4,
			R.drawable.upload_5, R.drawable.upload_6, R.drawable.upload_7,
			R.drawable.upload_8, R.drawable.upload_9, R.drawable.upload_10,
			R.drawable.upload_11, R.drawable.upload_12, R.drawable.upload_13,
			R.drawable.upload_14, R.drawable.upload_15, R.drawable.upload_16,
			R.drawable.upload_17, R.drawable.upload_18, R.drawable.upload_19,
			R.drawable.upload_20 };

	/**
	 * Twenty download icon drawables, in picker order.
	 */
	static int[] downloadIcons = new int[] { R.drawable.download_1,
			R.drawable.download_2, R.drawable.download_3, R.drawable.download_4,
			R.drawable.download_5, R.drawable.download_6, R.drawable.download_7,
			R.drawable.download_8, R.drawable.download_9,
			R.drawable.download_10, R.drawable.download_11,
			R.drawable.download_12, R.drawable.download_13,
			R.drawable.download_14, R.drawable.download_15,
			R.drawable.download_16, R.drawable.download_17,
			R.drawable.download_18, R.drawable.download_19,
			R.drawable.download_20 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		rootView = inflater
				.inflate(R.layout.settings, container, false);
		context = this.getContext();
		handler = new SettingsHandler(this);
		settings = new DisplaySettings();
		vibrator = (Vibrator) context.getSystemService(
				Context.VIBRATOR_SERVICE);

		// Settings must be loaded before bindViews, which copies them onto the widgets and into
		// the spinner selection.
		PreferencesStore.loadDisplaySettings(context, settings);
		initialized = true;
		// The host activity must be a MenuActivity, or this cast throws ClassCastException.
		initMenu();
		bindViews();
		// A DelayedStartRunnable runs on the SettingsHandler one second after the view is created.
		handler.postDelayed(new DelayedStartRunnable(this), 1000);

		return rootView;
	}

	/**
	 * The picker always opens on settings.textSize, whatever range, title or unit is passed.
	 */
	final void showNumberPickerDialog(int start, int end, String title,
			String unit) {
		// Built anew each time, without a title bar; the layout's own tvTitle shows the title.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_numberpicker);
		dialog.setCancelable(true);

		NumberPicker picker = (NumberPicker) dialog
				.findViewById(R.id.numberPicker);
		// The start and end bounds limit the values the user can scroll to.
		picker.setMinValue(start);
		picker.setMaxValue(end);
		picker.setValue(settings.textSize);

		TextView dialogTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView dialogContent = (TextView) dialog.findViewById(R.id.tvContent);
		Button okButton = (Button) dialog.findViewById(R.id.btnDialogYes);
		Button cancelButton = (Button) dialog.findViewById(R.id.btnDialogNo);
		okButton.setText("OK");
		cancelButton.setText("Cancel");
		dialogTitle.setText(title);
		// For example, value 13 with unit "sp" shows "Selected: 13 sp".
		dialogContent.setText("Selected: " + picker.getValue() + " " + unit);

		// PickerValueListener receives the same content view and unit that were used for the
		// Selected line above.
		picker.setOnValueChangedListener(new PickerValueListener(this,
					dialogContent, unit));

		// PickerOkListener holds the picker itself, not a copied value.
		okButton.setOnClickListener(new PickerOkListener(this, picker));

		cancelButton.setOnClickListener(new PickerCancelListener(this));
		dialog.show();
	}

	final void showIconPicker(ImageView button, int[] icons) {
		// The grid's items are the drawable IDs from icons, in array order.
		GridView iconGrid = (GridView) new IconGridBuilder(context, icons)
				.createGridView(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(iconGrid);
		// The dialog is shown first and the listener attached after; IconGridItemListener receives
		// the tapped image view and this dialog.
		final AlertDialog dialog = builder.create();
		dialog.show();

		iconGrid.setOnItemClickListener(new IconGridItemListener(this, button,
				dialog));
	}

	private void showColorPicker(TextView button) {
		// The colour grid comes from ColorPaletteHelper and is shown the same way as the icon
		// picker.
		GridView colorGrid = (GridView) ColorPaletteHelper.createColorGrid(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(colorGrid);
		final AlertDialog dialog = builder.create();
		dialog.show();

		colorGrid.setOnItemClickListener(new ColorGridItemListener(this,
				button, dialog));
	}

	// Lets the color listeners open the private color picker
	static void openColorPicker(SettingsFragment fragment, TextView button) {
		fragment.showColorPicker(button);
	}

	private void setNetworkServiceEnabled(boolean enabled) {
		// The flag is saved before the service starts; startService delivers the intent to
		// NetworkService whether or not it is already running.
		settings.networkStatusOn = enabled;
		PreferencesStore.saveDisplaySettings(context, settings);
		Intent intent = new Intent(context, NetworkService.class);
		intent.putExtra("SHOW_HIDE_NETWORK", enabled);
		context.startService(intent);
	}

	private void initMenu() {
		menu = ((MenuActivity) getActivity()).getSlidingMenu();
	}

	/**
	 * Finds every widget, applies the loaded settings to them, then attaches the listeners. The
	 * views must be looked up before any apply method runs, since those methods dereference them.
	 */
	final void bindViews() {
		textSizeView = (TextView) rootView.findViewById(R.id.tvTextSize);
		textStyleSpinner = (Spinner) rootView.findViewById(R.id.spinnerTextStyle);
		downloadTextColorView = (TextView) rootView
				.findViewById(R.id.tvDownloadTextColor);
		uploadTextColorView = (TextView) rootView
				.findViewById(R.id.tvUploadTextColor);
		downloadPreview = (TextView) rootView.findViewById(R.id.tvDownloadPreview);
		uploadPreview = (TextView) rootView.findViewById(R.id.tvUploadPreview);
		networkSwitch = (Switch) rootView.findViewById(R.id.switchNetWorkStatus);
		restoreButton = (Button) rootView.findViewById(R.id.btnRestoreDefault);
		downloadIconView = (ImageView) rootView
				.findViewById(R.id.imageViewDownIcon);
		uploadIconView = (ImageView) rootView.findViewById(R.id.imageViewUpIcon);
		downloadPreviewIcon = (ImageView) rootView.findViewById(R.id.imageViewDownPreview);
		uploadPreviewIcon = (ImageView) rootView.findViewById(R.id.imageViewUpPreview);
		
		freeIconView = (ImageView) rootView.findViewById(R.id.imageViewFree);
	
		applyTextSize();
		applyTextColors();
		applyTypeface();
		applyIcons();
		// Network Status Switch
		networkSwitch.setChecked(settings.networkStatusOn);
		uploadTextColorView.setOnClickListener(new UploadColorClickListener(this)
				);
		downloadTextColorView.setOnClickListener(new DownloadColorClickListener(this));
		textSizeView.setOnClickListener(new TextSizeClickListener(this));
		downloadIconView.setOnClickListener(new DownloadIconClickListener(this));
		uploadIconView.setOnClickListener(new UploadIconClickListener(this));
		freeIconView.setOnClickListener(new FreeIconClickListener(this));
		// Runs setNetworkServiceEnabled right away, so each binding saves the settings and starts
		// NetworkService with the switch state just restored.
		updateNetworkSwitch();
		networkSwitch.setOnClickListener(new NetworkSwitchClickListener(this));
		restoreButton.setOnClickListener(new RestoreDefaultClickListener(this));
		
		// Set up spinner
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context,
				R.layout.spinner_item, fontStyles);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		textStyleSpinner.setAdapter(spinnerAdapter);
		// The spinner starts on the saved style.
		int spinnerPosition = spinnerAdapter.getPosition(typefaceStyleNames[settings.typefaceStyle]);
		// typefaceStyleNames turns the stored style into its name, and getPosition finds that name
		// in fontStyles: BOLD_ITALIC, which is 3, gives Bold_Italic at position 1.
		textStyleSpinner.setSelection(spinnerPosition);
		textStyleSpinner.setOnItemSelectedListener(new TextStyleSelectedListener(this));
	}

	/**
	 * Forwards the switch's checked state to setNetworkServiceEnabled.
	 */
	final void updateNetworkSwitch() {
		if (networkSwitch.isChecked()) {
			setNetworkServiceEnabled(true);
		} else
			setNetworkServiceEnabled(false);
	}

	/**
	 * setTextSize takes sp here, so size 13 shows the label at 13 sp with the text 13sp.
	 */
	final void applyTextSize() {
		textSizeView.setTextSize(settings.textSize);
		textSizeView.setText(settings.textSize + "sp");
		downloadPreview.setTextSize(settings.textSize);
		uploadPreview.setTextSize(settings.textSize);
	}

	/**
	 * Upload views take receiveTextColor and download views take sendTextColor.
	 */
	final void applyTextColors() {
		uploadTextColorView.setTextColor(settings.receiveTextColor);
		downloadTextColorView.setTextColor(settings.sendTextColor);
		downloadPreview.setTextColor(settings.sendTextColor);
		uploadPreview.setTextColor(settings.receiveTextColor);
	}

	/**
	 * A null family keeps the default font, so only the style changes.
	 */
	final void applyTypeface() {
		downloadPreview.setTypeface(null, settings.typefaceStyle);
		uploadPreview.setTypeface(null, settings.typefaceStyle);
	}

	/**
	 * Does nothing until the spinner has a child view, such as before its first layout.
	 */
	final void applySpinnerTypeface() {
		// The spinner's first child is its selected text view
		if (textStyleSpinner.getChildCount() > 0) {
			View v = textStyleSpinner.getChildAt(0);// Text view
			((TextView) v).setTypeface(null, settings.typefaceStyle);
		}
	}

	final void applyIcons() {
		// Upload views show receiveIcon and download views show sendIcon.
		uploadIconView.setImageResource(settings.receiveIcon);
		uploadPreviewIcon.setImageResource(settings.receiveIcon);
		downloadIconView.setImageResource(settings.sendIcon);
		downloadPreviewIcon.setImageResource(settings.sendIcon);
	}

	

	/**
	 * Stopping first means the following start creates the service again, instead of only
	 * delivering a new intent to the running one.
	 */
	final void restartNetworkService() {
		Intent service = new Intent(context, NetworkService.class);
		// Stop the service first
		context.stopService(service);
		NetworkUtils.logMessage("Stop Service");
		// Start the service again
		context.startService(service);
		NetworkUtils.logMessage("Start Service");
	}

}
