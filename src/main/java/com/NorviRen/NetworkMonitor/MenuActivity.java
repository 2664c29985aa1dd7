/*
 * Hosts a sliding side menu with four entries and swaps a single fragment container between the
 * Home, Settings, Data Usage and Apps Usage screens. onCreate builds the menu, shows the home
 * screen only on a fresh start, and starts NetworkService when it is not already running. Every
 * touch on the activity is routed through the sliding menu first. HomeFragment fetches the menu
 * through getSlidingMenu.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

public class MenuActivity extends FragmentActivity implements View.OnClickListener {

	SlidingMenu slidingMenu;
	Vibrator vibrator;
	
	private MenuItem homeButton;
	private MenuItem settingsButton;
	private MenuItem dataUsageButton;
	private MenuItem appsUsageButton;
	/**
	 * Built during field initialization, before onCreate runs; setupMenu later registers it with
	 * the menu.
	 */
	private MenuListener menuListener = new MenuActivityCallbacks(this);
	
	private void switchFragment(Fragment fragment){
		// Brings the content pane forward, then replaces whatever fragment sits in main_fragment,
		// under the tag "fragment", using a fade transition.
		slidingMenu.showContent();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.main_fragment, fragment, "fragment")
		.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
		.commit();
	}
	
	private void setupMenu(){

		slidingMenu = new SlidingMenu(this);

		slidingMenu.setUse3D(true);
		slidingMenu.setBackground(R.drawable.network_background_blur);
		slidingMenu.attachToActivity(this);
		
		slidingMenu.setMenuListener(menuListener);
		
		slidingMenu.setScaleValue(0.6F);
		
		homeButton = new MenuItem(this, R.drawable.home_icon_2, "Home");
		settingsButton = new MenuItem(this, R.drawable.settings_icon, "Settings");
		dataUsageButton = new MenuItem(this, R.drawable.analytics_icon_2, "Data Usage");
		appsUsageButton = new MenuItem(this, R.drawable.analytics_icon_3, "Apps Usage");
		
		homeButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		dataUsageButton.setOnClickListener(this);
		appsUsageButton.setOnClickListener(this);
		
		slidingMenu.addMenuItem(homeButton, 0);
		slidingMenu.addMenuItem(settingsButton, 0);
		slidingMenu.addMenuItem(dataUsageButton, 0);
		slidingMenu.addMenuItem(appsUsageButton, 0);
		
		slidingMenu.setSwipeDirectionDisable(1);
		// The title bar's left button gets its own listener, which holds this activity.
		findViewById(R.id.title_bar_left_menu).setOnClickListener(new MenuClickListener(this));
	}
	
	private void restartService(){
		// Stops and then starts the service with the same intent; onCreate calls this only when
		// isServiceRunning reports that the service is not running.
		Intent serviceIntent = new Intent(this, NetworkService.class);
		this.stopService(serviceIntent);
		NetworkUtils.logMessage("Stop Service");
		this.startService(serviceIntent);
		NetworkUtils.logMessage("Start Service");
	}
	
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
	
	@Override 
    public boolean dispatchTouchEvent(MotionEvent ev) {
    //All touch events get passed through the sliding menu first
		return slidingMenu.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onClick(View v) {
		
		// Every click vibrates for 35 ms and toggles the menu, even when the view matches none of
		// the four items.
		vibrator.vibrate(35);
		
		// Items are matched by identity against the fields set in setupMenu, and each click builds
		// a fresh fragment instance.
		if (v == homeButton){
			switchFragment(new HomeFragment());
		}
		else if (v == dataUsageButton){
			switchFragment(new DataUsageFragment());
		}
		else if (v == appsUsageButton){
			switchFragment(new AppsUsageFragment());
		}
		else if (v == settingsButton){
			switchFragment(new SettingsFragment());
		}
		slidingMenu.toggle();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.main);
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		//initialize items
		setupMenu();
		
		// After a configuration change the fragment manager restores the previous fragment, so a
		// new HomeFragment is added only when there is no saved state.
		if (savedInstanceState == null){
			switchFragment(new HomeFragment());
		}
		if(!NetworkUtils.isServiceRunning(this, NetworkService.class)){
			restartService();
		}
	}
	
}
