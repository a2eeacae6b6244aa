/*
 * Drives the settings screen under Robolectric and checks each choice in three ways: that it is
 * saved to the "sharedPref" file, that it is shown again on the next visit, and that other code
 * uses it. Each test opens a screen and clicks a label. It then works the newest dialog through
 * the helpers below, which look that dialog up again on every call, so they act on whatever the
 * last click opened. Two tests build a second activity, Driver.Main or the screen again, to see
 * that saved values are picked up when it is created.
 */
package rapid.usb.otg.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rapid.usb.otg.filemanager.Driver.Main;

/** Jobs 12 to 16: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * This is the same file the screen writes to. Robolectric gives each test a fresh application,
     * so the file starts empty unless a test fills it before open().
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("sharedPref", Context.MODE_PRIVATE);

    private static SettingActivity open() {
        // setup() runs create, start and resume, so the layouts and click listeners are ready
        // before the test clicks anything.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Dialog dialog() {
        // This is the newest dialog shown anywhere. After a click that opens none, it is still the
        // previous dialog, which is how the tests check that a dialog has closed.
        return ShadowDialog.getLatestDialog();
    }

    private static RadioGroup options() {
        // Gives null in a dialog without radio_group, such as the port or address dialogs.
        return dialog().findViewById(R.id.radio_group);
    }

    private static String[] texts(RadioGroup group) {
        // Texts come in child order, so index i here matches pick(i). Every child must be a
        // RadioButton or the cast throws.
        String[] texts = new String[group.getChildCount()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = ((RadioButton) group.getChildAt(i)).getText().toString();
        return texts;
    }

    private static String checked(RadioGroup group) {
        // When no button is checked the id is -1, findViewById gives null and this throws
        // NullPointerException.
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    private static void pick(int index) {
        // Picks a button by position. Clicking the button already checked leaves the group
        // unchanged, which the speak mode test relies on to see the dialog stay open.
        RadioGroup group = options();
        ((RadioButton) group.getChildAt(index)).performClick();
    }

    private static EditText field() {
        // The port and address dialogs share this editports field.
        return dialog().findViewById(R.id.editports);
    }

    private static void type(String text, int button) {
        // The text is set first so the button's handler reads it. The button is then looked up in
        // the newest dialog, so it must belong to the same dialog as the field.
        field().setText(text);
        dialog().findViewById(button).performClick();
    }

    @Test
    public void backLeavesSubScreensThenCloses() {
        SettingActivity settings = open();
        settings.commLabel.performClick();
        assertEquals(View.VISIBLE, settings.communicationLayout.getVisibility());
        assertEquals(View.GONE, settings.mainLayout.getVisibility());
        settings.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, settings.mainLayout.getVisibility());
        assertEquals(View.GONE, settings.communicationLayout.getVisibility());
        settings.audioLabel.performClick();
        assertEquals(View.VISIBLE, settings.audioLayout.getVisibility());
        settings.onBackPressed();
        assertEquals(View.GONE, settings.audioLayout.getVisibility());
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());

        // A fresh screen starts on the main layout, so one back press finishes it.
        settings = open();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void speakModeIsPreselectedByPositionSavedAndUsedByTheDriver() {
        // With no saved value, "Tap" at position 1 is checked. The text is what gets saved, while
        // Main turns the position into tapMode: "Touch & hold" gives 0 and "Tap" gives 1.
        SettingActivity settings = open();
        settings.speakModeLabel.performClick();
        assertArrayEquals(new String[]{"Touch & hold", "Tap"}, texts(options()));
        assertEquals("Tap", checked(options()));
        // Tap is already checked, so this click changes nothing and the dialog stays up.
        pick(1);
        assertTrue(dialog().isShowing());
        // A real change saves the text and closes the dialog.
        pick(0);
        assertFalse(dialog().isShowing());
        assertEquals("Touch & hold", prefs.getString("speak_mode", null));

        settings.speakModeLabel.performClick();
        assertEquals("Touch & hold", checked(options()));
        // Main reads the mode when it is created, so a new instance is built after each change.
        assertEquals(0, Robolectric.buildActivity(Main.class).setup().get().tapMode);
        pick(1);
        assertEquals("Tap", prefs.getString("speak_mode", null));
        assertEquals(1, Robolectric.buildActivity(Main.class).setup().get().tapMode);
    }

    @Test
    public void audioSettingsSaveCodecEchoAndBitrate() {
        SettingActivity settings = open();
        // With empty preferences Speex is on and echo is off. Each checkbox click saves its new
        // state at once, with no dialog.
        assertTrue(settings.codecCheckBox.isChecked());
        assertFalse(settings.echoCheckBox.isChecked());
        settings.codecCheckBox.performClick();
        settings.echoCheckBox.performClick();
        assertFalse(prefs.getBoolean("use_speex", true));
        assertTrue(prefs.getBoolean("echo", false));

        settings.codecBitrateText.performClick();
        // There are eight bitrates, with 24.6 kbps preselected by default. Position 3 is 8 kbps,
        // and choosing it saves its text and closes the dialog.
        assertEquals(8, options().getChildCount());
        assertEquals("24.6 kbps", checked(options()));
        pick(3);
        assertEquals("8 kbps", prefs.getString("speex_quality", null));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void communicationSettingsSaveCastTypePortAndAddresses() throws Exception {
        // The addresses are seeded before open() so their dialogs show them. Port and broadcast
        // are left unset to show the defaults 2010 and 255.255.255.255.
        prefs.edit().putString("multicast_addr", "localhost").putString("unicast_addr", "127.0.0.1").commit();
        SettingActivity settings = open();
        settings.castTypeLayout.performClick();
        assertArrayEquals(new String[]{"Broadcast", "Multicast", "Unicast"}, texts(options()));
        assertEquals("Broadcast", checked(options()));
        pick(2);
        assertEquals("Unicast", prefs.getString("cast_type", null));

        settings.portLayout.performClick();
        assertEquals("2010", field().getText().toString());
        type("5000", R.id.btncancel);
        // Cancel writes nothing: the key is still absent, not merely unchanged.
        assertFalse(prefs.contains("port"));
        settings.portLayout.performClick();
        type("5000", R.id.btnOk);
        assertEquals(5000, prefs.getInt("port", 0));
        settings.portLayout.performClick();
        // Empty and non-numeric ports are refused: the dialog stays open and 5000 stays saved. The
        // cancel below then closes it.
        type("", R.id.btnOk);
        assertTrue(dialog().isShowing());
        assertEquals(5000, prefs.getInt("port", 0));
        type("20a", R.id.btnOk);
        assertTrue(dialog().isShowing());
        type("", R.id.btncancel);

        settings.broadcastLayout.performClick();
        assertEquals("255.255.255.255", field().getText().toString());
        type("127.0.0.2", R.id.btnOk);
        settings.multicastLayout.performClick();
        // The field shows the stored string as written, not the address it resolves to.
        assertEquals("localhost", field().getText().toString());
        type("239.1.2.3", R.id.btnOk);
        settings.unicastLayout.performClick();
        assertEquals("127.0.0.1", field().getText().toString());
        assertEquals("127.0.0.2", prefs.getString("broadcast_addr", null));
        assertEquals("239.1.2.3", prefs.getString("multicast_addr", null));

        // The resolved addresses are static and are set by opening a screen, so a new screen is
        // opened after saving.
        open();
        assertEquals(InetAddress.getByName("127.0.0.2"), SettingActivity.getBroadcastAddress());
        assertEquals(InetAddress.getByName("239.1.2.3"), SettingActivity.getMulticastAddress());

        // A name that does not resolve is logged and keeps its address; the others still resolve
        prefs.edit().putString("broadcast_addr", "127.0.0.3").putString("multicast_addr", "no-such-host.invalid")
                .putString("unicast_addr", "127.0.0.4").commit();
        open();
        assertEquals(InetAddress.getByName("127.0.0.3"), SettingActivity.getBroadcastAddress());
        assertEquals(InetAddress.getByName("239.1.2.3"), SettingActivity.getMulticastAddress());
        assertEquals(InetAddress.getByName("127.0.0.4"), SettingActivity.getUnicastAddress());
    }

    @Test
    public void resetClearsEverySettingOnOkOnly() {
        // Non-default values are seeded so that a reset has something to remove.
        prefs.edit().putInt("port", 5000).putString("speak_mode", "Touch & hold").commit();
        SettingActivity settings = open();
        settings.resetLabel.performClick();
        // Cancel closes the dialog and leaves both the preferences and the screen as they were.
        dialog().findViewById(R.id.btncancel).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(settings.isFinishing());
        assertEquals(5000, prefs.getInt("port", 0));

        settings.resetLabel.performClick();
        // OK empties the whole preference file, not just the keys seeded here, and closes the
        // screen.
        dialog().findViewById(R.id.btnOk).performClick();
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(settings.isFinishing());
    }
}
