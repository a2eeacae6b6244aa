/*
 * Home screen with four tiles that open the file explorer, the backup screen, the USB driver
 * screen and the OTG check screen, plus a native ad loaded into a template at start. Each tile
 * reads a string flag kept on the shared FileManagerApplication instance. When the flag is "true",
 * the tap sets it to "false", schedules it back to "true" after 25 seconds, and shows the
 * application's interstitial if one is loaded. The explorer and backup tiles first need both
 * storage permissions, asked for by requestStoragePermissions and answered in
 * onRequestPermissionsResult.
 */
package rapid.usb.otg.filemanager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rapid.google.android.ads.nativetemplates.TemplateView;
import rapid.usb.otg.filemanager.Driver.Main;
import rapid.usb.otg.filemanager.dir.android.FileManagerApplication;
import rapid.usb.otg.filemanager.dir.android.activity.FileManagerActivity;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

    /**
     * Marks the storage request so onRequestPermissionsResult handles it. Results with any other
     * code are ignored.
     */
    private static final int REQUEST_PERMISSION_CODE = 2000;

    /**
     * These are bound in onCreate. nativeAdLayout is only set visible once a native ad has loaded.
     */
    public LinearLayout explorerLayout, appManagerLayout, usbDriverLayout,otgUsbLayout,nativeAdLayout;
    /**
     * This is the application singleton from getInstance. It holds the ad flag and the
     * interstitial, so that state lives outside this activity.
     */
    public FileManagerApplication fileManagerApp;

    /**
     * Both buttons get the same listener, so the listener must tell them apart by the button id it
     * receives.
     */
    public final void showOkCancelDialog(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this,R.style.CustomDialogTheme);
        alert.setMessage(message);
        alert.setPositiveButton("OK", okListener);
        alert.setNegativeButton("Cancel", okListener);
        alert.create().show();
    }

    /**
     * Returns true only when both write and read storage are already granted. Otherwise it asks
     * only for the missing ones and returns false, so the tap does nothing and the user taps again
     * after answering. Example: write granted and read denied gives a one-entry array holding only
     * READ_EXTERNAL_STORAGE.
     */
    public boolean requestStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permissionList = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionList.isEmpty()) {
            return true;
        } else {
            String[] newPermissionStr = new String[permissionList.size()];
            newPermissionStr = permissionList.toArray(newPermissionStr);
            ActivityCompat.requestPermissions(this, newPermissionStr, REQUEST_PERMISSION_CODE);
            return false;
        }
    }
    /**
     * Restores the flag so the next tile tap may show an interstitial again. new Handler() binds
     * to the calling thread's looper, which is the main thread when called from a click. The delay
     * is 1000*25 = 25000 ms, or 25 seconds.
     */
    public void resetAdFlagDelayed() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                fileManagerApp.setTitle("true");

            }

        };
        handler.postDelayed(r, 1000*25);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        fileManagerApp = FileManagerApplication.getInstance();
        otgUsbLayout = findViewById(R.id.otg_usb);
        appManagerLayout = findViewById(R.id.app_manager);
        explorerLayout = findViewById(R.id.explorer);
        usbDriverLayout = findViewById(R.id.usb_driver);
        nativeAdLayout = findViewById(R.id.linear_native);

        // Builds a native ad loader for the ad unit id stored in the string resources.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_banner))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The template is looked up on each load and shown only after an ad has
                        // actually arrived.
                        TemplateView template = findViewById(R.id.my_template);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })

                .withAdListener(new AdListener() {
                    // Does nothing on failure, so the ad container keeps whatever visibility the
                    // layout gives it.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()

                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

        //points to FileManagerActivity java class
        explorerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a permission request is pending this is false and no screen opens on this
                // tap.
                if (requestStoragePermissions()) {
                    // Worked case: the flag is "true", so it becomes "false" and a reset is
                    // queued. If an ad is loaded, the ad shows and the screen opens from
                    // onAdClosed. A second tap within 25 seconds finds "false" and opens the
                    // screen directly.
                    if (fileManagerApp.getTitle().equals("true")) {
                        fileManagerApp.setTitle("false");
                        resetAdFlagDelayed();
                        if (fileManagerApp.interstitialAd.isLoaded()) {
                            fileManagerApp.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(MainActivity.this, FileManagerActivity.class);
                            startActivity(intent);

                        }
                    } else {

                        Intent intent = new Intent(MainActivity.this, FileManagerActivity.class);
                        startActivity(intent);
                    }
                    // The listener is replaced on every tap, so closing the ad opens the screen of
                    // the most recently tapped tile. It also loads a fresh interstitial for the
                    // next flagged tap.
                    fileManagerApp.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            fileManagerApp.interstitialAd.loadAd(adRequest);
                            Intent intent = new Intent(MainActivity.this, FileManagerActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        //points to backupActivity java class
        appManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestStoragePermissions()) {
                    if (fileManagerApp.getTitle().equals("true")) {
                        fileManagerApp.setTitle("false");
                        resetAdFlagDelayed();
                        if (fileManagerApp.interstitialAd.isLoaded()) {
                            fileManagerApp.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(MainActivity.this, BackupActivity.class);
                            startActivity(intent);

                        }
                    } else {
			                Intent intent = new Intent(MainActivity.this, BackupActivity.class);
			                startActivity(intent);
                    }
                    fileManagerApp.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            fileManagerApp.interstitialAd.loadAd(adRequest);
			                Intent intent = new Intent(MainActivity.this, BackupActivity.class);
			                startActivity(intent);
                        }
                    });
                }
            }
        });
        //points to main java class of usb driver file
        usbDriverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileManagerApp.getTitle().equals("true")) {

                    fileManagerApp.setTitle("false");
                    resetAdFlagDelayed();
                    if (fileManagerApp.interstitialAd.isLoaded()) {
                        fileManagerApp.interstitialAd.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, Main.class);
                        startActivity(intent);

                    }
                } else {

                    Intent intent = new Intent(MainActivity.this, Main.class);
                    startActivity(intent);
                }
                fileManagerApp.interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        fileManagerApp.interstitialAd.loadAd(adRequest);
                        Intent intent = new Intent(MainActivity.this, Main.class);
                        startActivity(intent);
                    }
                });

            }
        });

        // Same ad flow with no permission check, opening CheckActivity.
        otgUsbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileManagerApp.getTitle().equals("true")) {
                    fileManagerApp.setTitle("false");
                    resetAdFlagDelayed();
                    if (fileManagerApp.interstitialAd.isLoaded()) {
                        fileManagerApp.interstitialAd.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, CheckActivity.class);
                        startActivity(intent);

                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, CheckActivity.class);
                    startActivity(intent);
                }
                fileManagerApp.interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        fileManagerApp.interstitialAd.loadAd(adRequest);
                        Intent intent = new Intent(MainActivity.this, CheckActivity.class);
                        startActivity(intent);

                    }
                });

            }
        });
    }

    /**
     * Only delegates to the superclass. The queued flag reset is not cancelled here.
     */
    @Override

    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE: {
                // Both entries start as granted, so a permission left out of the request because
                // it was already granted counts as granted. Example: only READ is requested and
                // denied, so WRITE stays granted, READ is denied, and the rationale branch runs.
                HashMap<String, Integer> permissionResults = new HashMap<>();
                int index = 0;
                permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);
                // An empty result array, as when the request is interrupted, leaves everything as
                // it was with no dialog or toast.
                if (grantResults.length > 0) {
                    while (index < permissions.length) {
                        permissionResults.put(permissions[index],
                                grantResults[index]);
                        index++;
                    }
                    // Checking if all permissions have been granted
                    if (permissionResults
                            .get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale check is true after a plain denial and false once the user
                        // has chosen not to be asked again. In the false case the only way out is
                        // the settings screen, hence the toast.
                        if (ActivityCompat
                                .shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat
                                .shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showOkCancelDialog(
                                    "Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            switch (id) {
                                                // Cancel shares this listener, but its id does not
                                                // match, so it just closes the dialog.
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Asks again for whichever storage permissions are
                                                    // still missing.
                                                    requestStoragePermissions();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else
                        return;
                }
            }
        }
    }
}
