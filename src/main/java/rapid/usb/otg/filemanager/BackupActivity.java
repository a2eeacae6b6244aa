/*
 * Lists every installed app as a row of label and package name. A tap copies that app's APK byte
 * for byte to AppBackup/<package>.apk on primary external storage, then reports the saved path or
 * the error in a toast. The list is read once in onCreate. The row array is built in the same
 * order as the apps list, so a tapped position indexes straight into it.
 */
package rapid.usb.otg.filemanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * App manager: lists the installed apps by label and package; a tap copies that app's APK into
 * the AppBackup folder on external storage and says where it went.
 */
public class BackupActivity extends AppCompatActivity {
    public ListView appList;
    public PackageManager packageManager;
    public List<ApplicationInfo> apps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        appList = findViewById(R.id.app_list);
        packageManager = getPackageManager();
        apps = packageManager.getInstalledApplications(0);
        String[] rows = new String[apps.size()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = apps.get(i).loadLabel(packageManager) + "\n" + apps.get(i).packageName;
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                backupApp(apps.get(position));
            }
        });
    }

    public void backupApp(ApplicationInfo app) {
        File folder = new File(Environment.getExternalStorageDirectory(), "AppBackup");
        // The result is ignored. If the folder is still missing afterwards, the FileOutputStream
        // below throws and the catch reports it.
        folder.mkdirs();
        // There is one file per package, so backing up the same app again overwrites the earlier
        // copy.
        File target = new File(folder, app.packageName + ".apk");
        try (InputStream in = new FileInputStream(app.sourceDir);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of file, which stops the loop. With an 8192-byte buffer, a
            // 20000-byte APK takes writes of 8192, 8192 and 3616 bytes.
            while ((count = in.read(buffer)) > 0)
                out.write(buffer, 0, count);
            Toast.makeText(this, "Saved to " + target.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Backup failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
