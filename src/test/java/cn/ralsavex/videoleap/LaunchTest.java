/*
 * Checks MainActivity's bottom tabs and its back-key exit. Some tests go through
 * AppTestSupport.launch, which passes WeComeActivity with the StubServer answering; others build
 * MainActivity directly from an intent. The shown tab is read from the visible fragment, and each
 * tab icon from the resource id its ImageView's drawable was created from. The exit test swaps in
 * a SecurityManager for the last press only, so that System.exit can be caught.
 */
package cn.ralsavex.videoleap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.ralsavex.videoleap.fragment.EditFragment;
import cn.ralsavex.videoleap.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The app-info answer holds an empty app_version_info object, which is enough for the
        // welcome screen to finish and open MainActivity.
        server = AppTestSupport.startServer(folder.getRoot(), "{\"app_version_info\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the drawable resource id the image was set from, which tells a selected icon from an
     * unselected one.
     */
    private static int iconOf(MainActivity activity, int id) {
        ImageView image = activity.findViewById(id);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first visible fragment, or null when none is visible.
     */
    private static Fragment visibleFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void launcherOpensMainShowingEditFragmentOnTabZero() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        assertTrue(visibleFragment(main) instanceof EditFragment);
        // On tab zero, img_two_bottom shows home_unselected and img_three_bottom shows jj1; tab
        // one changes them to ic_home_select and jj.
        assertEquals(R.drawable.home_unselected, iconOf(main, R.id.img_two_bottom));
        assertEquals(R.mipmap.jj1, iconOf(main, R.id.img_three_bottom));
    }

    @Test
    public void bottomTabsSwitchFragmentsAndIcons() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        AppTestSupport.click(main.findViewById(R.id.Lin_three));
        assertTrue(visibleFragment(main) instanceof HomeFragment);
        assertEquals(R.drawable.ic_home_select, iconOf(main, R.id.img_two_bottom));
        assertEquals(R.mipmap.jj, iconOf(main, R.id.img_three_bottom));

        AppTestSupport.click(main.findViewById(R.id.Lin_two));
        assertTrue(visibleFragment(main) instanceof EditFragment);
        assertEquals(R.drawable.home_unselected, iconOf(main, R.id.img_two_bottom));
    }

    @Test
    public void postExtraStartsOnTabOne() {
        // With post set to "1", MainActivity opens straight on HomeFragment, with no welcome
        // screen and no server round trip.
        Intent intent = new Intent().putExtra("post", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(visibleFragment(main) instanceof HomeFragment);
        assertEquals(R.mipmap.jj, iconOf(main, R.id.img_three_bottom));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press shows only the prompt toast and does not finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // After 2 s the first press is forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Clearing the toast makes the next assertion see a new toast rather than the one from the
        // first press.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything so the runner keeps working, while checkExit turns
        // System.exit into a SecurityException that carries the status and keeps the JVM alive.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This third press comes right after the second, well within two seconds, so it exits
            // with status 0.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if onKeyDown returned without calling System.exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored even when an assertion fails, so no later test runs under this manager.
            System.setSecurityManager(previous);
        }
        // Since System.exit threw, finish must have been called before the exit.
        assertTrue(main.isFinishing());
        // Runs any delayed work the presses queued within the next 2.1 s before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }
}
