/*
 * Robolectric tests that run Patch through its lifecycle and check which activity it starts and
 * what enabled state it leaves on the FakeHome component. Each test registers fake launcher
 * packages through launch and then reads the next started intent.
 */
package fenrelia.smartlauncher.bootfix;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName fakeHome = new ComponentName(app, FakeHome.class);

    private Patch launch(String... packages) {
        // With activity checking on, a start only resolves to activities registered with the
        // package manager, so only the packages added below can launch.
        shadowOf(app).checkActivities(true);
        for (String p : packages)
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(p, "fenrelia.flower.HomeScreen"));
        return Robolectric.buildActivity(Patch.class).setup().get();
    }

    private void assertSelectorShown(Patch patch) {
        Intent started = shadowOf(patch).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(fakeHome));
    }

    @Test
    public void startsFirstInstalledLauncher() {
        // Each case adds one package, ahead of the others in Patch's order.
        for (String p : new String[] {"fenrelia.flowerpro.special", "fenrelia.flowerfree", "fenrelia.flowerpro"}) {
            // Packages from earlier iterations stay registered, so each new one must win over
            // them.
            Intent started = shadowOf(launch(p)).getNextStartedActivity();
            assertEquals(new ComponentName(p, "fenrelia.flower.HomeScreen"), started.getComponent());
            int flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION;
            // Masking tests that both flags are set while ignoring any others.
            assertEquals(flags, started.getFlags() & flags);
            // The default state shows the launcher path never touched FakeHome.
            assertEquals(COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(fakeHome));
        }
    }

    @Test
    public void showsSelectorWhenNoneIsInstalled() {
        assertSelectorShown(launch());
    }

    @Test
    public void callSelectorFromEnabledFakeHome() {
        Patch patch = launch("fenrelia.flowerpro");
        // Drains the launcher start so the selector assertion reads only the intent from
        // callSelector.
        shadowOf(patch).getNextStartedActivity();
        // Enabling first proves that callSelector itself switches FakeHome to disabled.
        app.getPackageManager().setComponentEnabledSetting(fakeHome, COMPONENT_ENABLED_STATE_ENABLED, DONT_KILL_APP);
        Patch.callSelector(patch);
        assertSelectorShown(patch);
    }
}
