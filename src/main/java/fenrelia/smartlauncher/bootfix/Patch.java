/*
 * Each time the activity resumes it tries to launch a HomeScreen activity from three package names
 * in turn, moving to the next only when the previous startActivity throws. If all three fail,
 * callSelector briefly changes the enabled state of FakeHome around a HOME intent.
 */
package fenrelia.smartlauncher.bootfix;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 
 * When resumed, starts the Smart Launcher Home Screen (Pro, Free or Pro
 * special). If none of them can be started, the Home selector is shown.
 *
 */

public class Patch extends ListActivity {
	/**
	 * Nothing is set up here; the launch logic lives in onResume so it reruns every time the
	 * activity returns to the foreground.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
	};
	
	protected void onResume() {		
		// Each attempt sits inside the previous catch, so a later package is tried only after the
		// earlier startActivity threw, for example when that package is not installed.
		try {
			Intent startHome = new Intent();				
			startHome.setClassName( "fenrelia.flowerpro", "fenrelia.flower.HomeScreen");
			// These flags keep the launched home screen out of recents and skip the transition
			// animation.
			startHome.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
			startHome.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );				
			startActivity( startHome );
		} catch (Exception x) {
			try {					

				Intent startHome = new Intent();				
				startHome.setClassName( "fenrelia.flowerfree", "fenrelia.flower.HomeScreen");
				startHome.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
				startHome.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );				
				startActivity( startHome );

				
			} catch (Exception l) {
				try {		

					Intent startHome = new Intent();				
					startHome.setClassName( "fenrelia.flowerpro.special", "fenrelia.flower.HomeScreen");
					startHome.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
					startHome.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );				
					startActivity( startHome );

					
				} catch (Exception d) {
					callSelector(this);
				}
			}
		}
		// The superclass call runs after the launch attempts, whichever branch succeeded.
		super.onResume();
	}
	


	/**
	 * Toggles the FakeHome component so the system shows the Home selector,
	 * then disables FakeHome again.
	 */
	public static void callSelector(Context c) {
		int newState;
		ComponentName compToEnable = new ComponentName(c, FakeHome.class);
		PackageManager p = c.getPackageManager();
		// Enabled becomes disabled; any other state, including the default, becomes enabled.
		if (p.getComponentEnabledSetting(compToEnable) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
			newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		else
			newState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

		// DONT_KILL_APP keeps this app's process alive while the component state changes.
		p.setComponentEnabledSetting(compToEnable, newState, PackageManager.DONT_KILL_APP);
		Log.e("COMPONENT TO", "" + newState);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		c.startActivity(intent);
		// FakeHome ends up disabled after the HOME intent is sent, whatever newState was.
		p.setComponentEnabledSetting(compToEnable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

	}
}
