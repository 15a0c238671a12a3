package fenrelia.smartlauncher.bootfix;

import android.app.Activity;

/**
 * Fake empty Launcher.
 *
 */
public class FakeHome extends Activity {
}
