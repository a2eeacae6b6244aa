/*
 * Robolectric tests of the driver screen Main. They check what it starts and shows on creation,
 * how its ADB switch follows the secure setting across a pause and resume, and where its buttons
 * lead. They also check how the microphone image reacts in the default and the touch-and-hold
 * speak modes. The helpers read which drawable resource an ImageView shows, fake raw touches, and
 * write the ADB setting.
 */
package rapid.usb.otg.filemanager.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import rapid.usb.otg.filemanager.R;
import rapid.usb.otg.filemanager.SettingActivity;

/** Job 11: the USB driver screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static int shown(ImageView image) {
        // Returns the resource id the current drawable was created from, so the tests can compare
        // it with R.drawable constants.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void touch(ImageView image, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event lands at (1, 1), inside the view, with
        // no meta state.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static void setAdb(int enabled) {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ADB_ENABLED, enabled);
    }

    @Test
    public void driverScreenShowsDeviceAdbAndShortcuts() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("X1");
        setAdb(0);
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        // Creating the screen starts the Player service before anything is tapped.
        assertEquals(Player.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // Manufacturer and model are joined by one space.
        assertEquals("Acme X1", main.deviceNameView.getText().toString());
        assertFalse(main.adbSwitch.isChecked());
        setAdb(1);
        // A pause and resume, with no new screen, is what makes the switch pick up the changed
        // setting.
        controller.pause().resume();
        assertTrue(main.adbSwitch.isChecked());

        main.devSettingsLayout.performClick();
        assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS",
                shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.help).performClick();
        assertEquals("Tap on Mobile Button to Connect USB Driver", ShadowToast.getTextOfLatestToast());
        main.settingButton.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void microphoneFollowsTheSpeakMode() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ImageView image = main.findViewById(R.id.microphone_image);
        // In the default mode each click toggles the image: the first click shows done, the next
        // one extract.
        image.performClick();
        assertEquals(R.drawable.done, shown(image));
        image.performClick();
        assertEquals(R.drawable.extract, shown(image));

        // commit writes synchronously, so the new mode is stored before the next screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
                .edit().putString("speak_mode", "Touch & hold").commit();
        main = Robolectric.buildActivity(Main.class).setup().get();
        image = main.findViewById(R.id.microphone_image);
        touch(image, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.done, shown(image));
        touch(image, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.extract, shown(image));
        // performClick returns false when no click listener runs, so in this mode taps are left to
        // the touch handling alone.
        assertFalse(image.performClick());
        assertEquals(R.drawable.extract, shown(image));
    }
}
