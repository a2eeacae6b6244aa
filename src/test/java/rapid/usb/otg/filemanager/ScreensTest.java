/*
 * Robolectric tests of three screens against fake storage, installed packages and USB devices. The
 * explorer walks down into folders and back up. The app manager copies one APK and reports a
 * failure for a missing one. The OTG check reads host support and device lines. Each activity is
 * built fresh after the fake state changes, because each screen reads that state only in onCreate.
 */
package rapid.usb.otg.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rapid.usb.otg.filemanager.dir.android.FileManagerApplication;
import rapid.usb.otg.filemanager.dir.android.activity.FileManagerActivity;

/** Jobs 5, 6 and 8: the explorer, the app manager and the OTG check. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static String[] rows(ListView list) {
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = list.getAdapter().getItem(i).toString();
        return rows;
    }

    private static void tap(ListView list, int position) {
        // performItemClick with a null view still calls the item click listener with that position
        // and id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void explorerBrowsesFromTheStorageFolder() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        // mkdirs also creates Music. That gives a root with one folder and one file, and Music
        // holds one subfolder and one file.
        assertTrue(new File(storage, "Music/Albums").mkdirs());
        Files.write(new File(storage, "Music/a.mp3").toPath(), new byte[1]);
        Files.write(new File(storage, "notes.txt").toPath(), new byte[1]);

        FileManagerActivity explorer = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        // Sorted by path, so the uppercase Music comes before notes.txt.
        assertArrayEquals(new String[]{"Music", "notes.txt"}, rows(explorer.fileList));
        // Tapping a plain file leaves the listing unchanged.
        tap(explorer.fileList, 1);
        assertArrayEquals(new String[]{"Music", "notes.txt"}, rows(explorer.fileList));
        tap(explorer.fileList, 0);
        assertArrayEquals(new String[]{"Albums", "a.mp3"}, rows(explorer.fileList));
        tap(explorer.fileList, 0);
        // An empty folder lists zero rows, and the shared state records it as the current folder.
        assertEquals(0, explorer.fileList.getAdapter().getCount());
        assertEquals(new File(storage, "Music/Albums"),
                FileManagerApplication.getInstance().getAppState().getCurrentFolder());

        // Two backs climb from Albums to Music and then to the root, which is the start folder, so
        // the screen stays open. A third back at the start folder closes it.
        explorer.onBackPressed();
        explorer.onBackPressed();
        assertArrayEquals(new String[]{"Music", "notes.txt"}, rows(explorer.fileList));
        assertFalse(explorer.isFinishing());
        explorer.onBackPressed();
        assertTrue(explorer.isFinishing());
    }

    /**
     * Registers a fake package whose label is used as given and whose sourceDir is the path the
     * backup copies from.
     */
    private static void install(String packageName, String label, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void appManagerListsAppsAndBacksUpTheTappedOne() throws IOException {
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        install("com.example.notes", "Notes", apk.getPath());
        // This path does not exist, so its backup must fail.
        install("com.example.gone", "Gone", "/no/such/base.apk");

        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        String[] rows = rows(backup.appList);
        // Rows are found by their text, not their position, since the installed list's order is
        // not fixed and may include other packages.
        int notes = java.util.Arrays.asList(rows).indexOf("Notes\ncom.example.notes");
        int gone = java.util.Arrays.asList(rows).indexOf("Gone\ncom.example.gone");
        assertTrue(notes >= 0 && gone >= 0);

        tap(backup.appList, notes);
        File copy = new File(Environment.getExternalStorageDirectory(), "AppBackup/com.example.notes.apk");
        // The copy must hold exactly the nine bytes written to the source.
        assertEquals("apk bytes", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertEquals("Saved to " + copy.getPath(), ShadowToast.getTextOfLatestToast());

        tap(backup.appList, gone);
        // Opening the missing source throws, so the failure toast replaces the saved one.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Backup failed"));
    }

    @Test
    public void otgCheckTellsHostSupportAndListsDevices() {
        Context app = RuntimeEnvironment.getApplication();
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // With no device added, the report shows the fallback line.
        assertEquals("No USB device attached", check.usbDevices.getText().toString());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        // A fake device in which only the fields the report reads matter: its name and its two
        // IDs.
        UsbDevice stick = new UsbDevice.Builder("/dev/bus/usb/001/002", 4660, 22136, 0, 0, 0,
                "Maker", "Stick", "1.0", new UsbConfiguration[0], "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
        // The UsbManager shadow now lists the device. A new screen is built because the old one
        // read the list only once.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(stick, true);
        check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        assertEquals("This device supports USB OTG", check.otgStatus.getText().toString());
        // The IDs appear as plain decimal numbers, followed by one newline.
        assertEquals("/dev/bus/usb/001/002 (vendor 4660, product 22136)\n",
                check.usbDevices.getText().toString());

        // Turning the feature off changes only the host-support line.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, false);
        check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        assertEquals("This device does not support USB OTG", check.otgStatus.getText().toString());
    }
}
