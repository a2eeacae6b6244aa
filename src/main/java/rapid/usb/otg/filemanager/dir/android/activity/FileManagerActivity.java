/*
 * Browses the file system, starting from the folder held in the shared app state. Every folder it
 * shows is written back into that state, so a later explorer opens where this one left off. The
 * files array always matches the adapter's rows, which lets a tapped position index it. Back walks
 * up through parent folders until it reaches the folder this screen started in.
 */
package rapid.usb.otg.filemanager.dir.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;

import otgapp.lib.common.core.files.support.state.AppState;
import rapid.usb.otg.filemanager.R;
import rapid.usb.otg.filemanager.dir.android.FileManagerApplication;

/**
 * Explorer: lists the folder that the app state holds. A tap on a folder opens it; back goes to
 * the parent folder, and from the folder the screen started in closes the screen.
 */
public class FileManagerActivity extends AppCompatActivity {
    public ListView fileList;
    public AppState appState;
    /**
     * Captured once in onCreate; back compares against it to decide when to close the screen.
     */
    public File startFolder;
    public File[] files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        fileList = findViewById(R.id.file_list);
        appState = FileManagerApplication.getInstance().getAppState();
        startFolder = appState.getCurrentFolder();
        showFolder(startFolder);
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on plain files do nothing.
                if (files[position].isDirectory())
                    showFolder(files[position]);
            }
        });
    }

    /**
     * Makes the folder the current one and lists its entries by name; an unreadable folder lists
     * nothing.
     */
    public void showFolder(File folder) {
        appState.setCurrentFolder(folder);
        files = folder.listFiles();
        // listFiles gives null for an unreadable path or a path that is not a folder. The empty
        // array keeps files non-null for the tap handler.
        if (files == null)
            files = new File[0];
        // File ordering compares paths character by character on Unix, so uppercase names sort
        // first: Music comes before notes.txt.
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++)
            names[i] = files[i].getName();
        fileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        File current = appState.getCurrentFolder();
        if (current.equals(startFolder))
            super.onBackPressed();
        else
            showFolder(current.getParentFile());
    }
}
