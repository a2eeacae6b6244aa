/*
 * A process-wide singleton, built from the first context passed, whose init points the shared app
 * state at primary external storage.
 */
package otgapp.lib.common.core.files.ui.main.browser.listing.setup;

import android.content.Context;
import android.os.Environment;

import rapid.usb.otg.filemanager.dir.android.FileManagerApplication;

/**
 * Sets up the app state once the application object is published: the explorer starts in the
 * primary external storage folder.
 */
public class AppInitializer {
    public static AppInitializer instance;
    public final Context context;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInitializer getInstance(Context context) {
        if (instance == null)
            instance = new AppInitializer(context);
        return instance;
    }

    /**
     * Reaches the application through its static getInstance, so it must run after that instance
     * is set. Each call resets the folder the explorer starts in.
     */
    public void init() {
        FileManagerApplication.getInstance().getAppState()
                .setCurrentFolder(Environment.getExternalStorageDirectory());
    }
}
