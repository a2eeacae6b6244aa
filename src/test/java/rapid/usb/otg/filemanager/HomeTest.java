/*
 * Robolectric tests of the start-up chain and the home screen. They cover the Application's setup,
 * the splash timing and its once-only handoff, the after-splash and policy screens, and which home
 * tiles need storage permissions. They also cover how refused permissions are handled and the
 * 25-second hold on the application title, which flips between true and false. Each test gets a
 * fresh Application, so state set in one test does not carry into the next.
 */
package rapid.usb.otg.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rapid.usb.otg.filemanager.Driver.Main;
import rapid.usb.otg.filemanager.dir.android.FileManagerApplication;
import rapid.usb.otg.filemanager.dir.android.activity.FileManagerActivity;

/** Jobs 1 to 4 and 6 to 10: the start, the after-splash screen, the policy and the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    private static void idle(int seconds) {
        // Advances main-looper time by the given seconds and runs every task due by then; zero
        // just runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Both permissions are asked for, and the request is the only start: no screen opens. */
    private static void onlyPermissionsRequested(Activity activity) {
        // The last request must name two permissions, matching the WRITE and READ pair that the
        // tests grant later.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric may record the permission request as a started intent carrying the request
        // action, so that one start is allowed. A second start, or any other screen, fails the
        // check.
        assertTrue(next == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private MainActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash leaves the application title at the text true; home() checks this before
        // building MainActivity.
        assertEquals("true", splash.app.getTitle());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startSetsUpTheAppAndOpensAfterSplashAfterSixSeconds() {
        FileManagerApplication app = (FileManagerApplication) RuntimeEnvironment.getApplication();
        // The statically published instance must be the very object Robolectric created from the
        // manifest.
        assertTrue(app == FileManagerApplication.getInstance());
        // By this point, application creation has already set the start folder and built the
        // helper, the ad, the preferences and the image loader.
        assertEquals(Environment.getExternalStorageDirectory(), app.getAppState().getCurrentFolder());
        assertNotNull(app.getServiceHelper());
        assertNotNull(app.interstitialAd);
        assertNotNull(FileManagerApplication.preferences);
        assertTrue(ImageLoader.getInstance().isInited());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("true", app.getTitle());
        assertNotNull(shadowOf(splash).getContentView());
        // After five seconds nothing has started; the sixth second opens the after-splash screen
        // and finishes the splash.
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertEquals(AfterSplash_Activity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // A splash recreated, as on rotation, within the 6 s opens the next screen once
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        // The first splash's delay and the recreated copy's delay both fall within these six
        // seconds. Reading one start and then none shows that only one handoff happened.
        idle(6);
        assertEquals(AfterSplash_Activity.class.getName(), nextStarted(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void afterSplashOpensHomeAndPrivacyPolicy() {
        AfterSplash_Activity activity = Robolectric.buildActivity(AfterSplash_Activity.class).setup().get();
        activity.startButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        activity.privacyButton.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void privacyPolicyLoadsThroughItsClientAndBackCloses() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://policy.example/privacy", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getWebViewClient()
                instanceof PrivacyPolicyActivity.PolicyWebViewClient);
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageTilesAskForPermissionsFirst() {
        MainActivity home = home();
        // The explorer and app manager tiles both touch storage, so without grants each tap only
        // raises the request.
        home.explorerLayout.performClick();
        onlyPermissionsRequested(home);
        home.appManagerLayout.performClick();
        onlyPermissionsRequested(home);

        // Once both permissions are granted, the same taps open their screens directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        home.explorerLayout.performClick();
        assertEquals(FileManagerActivity.class.getName(), nextStarted(home));
        home.appManagerLayout.performClick();
        assertEquals(BackupActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void usbTilesOpenWithoutPermissions() {
        MainActivity home = home();
        // The driver and OTG check tiles never ask for storage permissions.
        home.usbDriverLayout.performClick();
        assertEquals(Main.class.getName(), nextStarted(home));
        home.otgUsbLayout.performClick();
        assertEquals(CheckActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void refusedPermissionAsksAgainOrPointsToSettings() {
        MainActivity home = home();
        // One refusal among the two results is enough for the screen to treat the request as
        // refused.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        String[] both = {WRITE, READ};

        // With a rationale allowed for WRITE, a refusal shows an explaining dialog whose positive
        // button asks again.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        home.onRequestPermissionsResult(2000, both, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission required for this app",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the dialog click posted before checking for the new request.
        idle(0);
        onlyPermissionsRequested(home);

        // Without a rationale, the screen can only point to the system settings in a toast.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        home.onRequestPermissionsResult(2000, both, denied);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());

        // All granted, or an interrupted request: nothing is shown
        ShadowToast.reset();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Results that are all granted, and an empty result, must leave the toast and the latest
        // dialog unchanged.
        home.onRequestPermissionsResult(2000, both, new int[]{0, 0});
        home.onRequestPermissionsResult(2000, new String[0], new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Identity, not equality, proves that no new dialog was created.
        assertTrue(shown == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTapHoldsTheAdFlagFor25Seconds() {
        MainActivity home = home();
        home.usbDriverLayout.performClick();
        // A tile tap sets the title to false at once, even when the tap also opens a screen.
        assertEquals("false", home.fileManagerApp.getTitle());
        home.otgUsbLayout.performClick();
        assertEquals(CheckActivity.class.getName(), nextStarted(home));
        // Both taps happen at the same clock time, so 24 seconds later the title is still false,
        // and the 25th second turns it back to true.
        idle(24);
        assertEquals("false", home.fileManagerApp.getTitle());
        idle(1);
        assertEquals("true", home.fileManagerApp.getTitle());
        // With the title back at true, the home screen's native ad area is gone, a new driver
        // screen hides its ad container, and the interstitial has not loaded.
        assertEquals(View.GONE, home.nativeAdLayout.getVisibility());

        Main driver = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(View.GONE, driver.adContainer.getVisibility());
        assertFalse(home.fileManagerApp.interstitialAd.isLoaded());
    }
}
