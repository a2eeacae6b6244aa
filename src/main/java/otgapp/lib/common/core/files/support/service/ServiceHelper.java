/*
 * Lazily creates one process-wide helper that holds the application context. The first caller's
 * context decides it, and later contexts are ignored.
 */
package otgapp.lib.common.core.files.support.service;

import android.content.Context;

/**
 * One helper for the whole process, bound to the application context.
 */
public class ServiceHelper {
    public static ServiceHelper instance;
    public final Context context;

    public ServiceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ServiceHelper getInstance(Context context) {
        // Synchronized, so two callers that arrive first at the same time cannot build two
        // instances.
        if (instance == null)
            instance = new ServiceHelper(context);
        return instance;
    }
}
