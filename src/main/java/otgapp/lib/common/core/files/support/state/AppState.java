/*
 * A mutable holder for the explorer's current folder. It stays null until something sets it, and
 * the explorer both reads and advances it.
 */
package otgapp.lib.common.core.files.support.state;

import java.io.File;

/**
 * State shared across the app's screens: the folder the explorer shows.
 */
public class AppState {
    public File currentFolder;

    public File getCurrentFolder() {
        return this.currentFolder;
    }

    public void setCurrentFolder(File folder) {
        this.currentFolder = folder;
    }
}
