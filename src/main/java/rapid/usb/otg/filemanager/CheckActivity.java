/*
 * Reports whether the platform declares USB host support and which USB devices the system
 * currently lists. Both are read once, when the screen is created, and nothing refreshes them
 * while the screen stays open.
 */
package rapid.usb.otg.filemanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * OTG check: says whether the device can act as a USB host and lists the USB devices attached.
 */
public class CheckActivity extends AppCompatActivity {
    public TextView otgStatus, usbDevices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        otgStatus = findViewById(R.id.otg_status);
        usbDevices = findViewById(R.id.usb_devices);
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST))
            otgStatus.setText("This device supports USB OTG");
        else
            otgStatus.setText("This device does not support USB OTG");
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        StringBuilder devices = new StringBuilder();
        // Vendor and product IDs are appended as decimal ints, with one line per device, each
        // ending in a newline.
        for (UsbDevice device : usbManager.getDeviceList().values())
            devices.append(device.getDeviceName()).append(" (vendor ").append(device.getVendorId())
                    .append(", product ").append(device.getProductId()).append(")\n");
        // An empty builder means no device was listed, so the fallback text is shown instead of an
        // empty view.
        usbDevices.setText(devices.length() == 0 ? "No USB device attached" : devices.toString());
    }
}
