/*
 * Runs the app's real start path under Robolectric and prints what it sees. It shows the
 * Application class built from the manifest, the activity the launch intent opens, and the
 * activity that launcher started after six seconds of main-looper time.
 */
package rapid.usb.otg.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start under Robolectric, the app's host here (README: mvn -q -B test -Dtest=AppLauncher):
 * the Application from the manifest, then the launcher SplashActivity; the splash's 6 s pass and
 * the screen that shows then is printed. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Class.forName on the component's name turns the intent's target into a class. setup
        // drives create, start, post-create, resume and visible, so the screen is fully shown.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Showing: " + splash.getClass().getName());
        // Advances the paused main looper's clock by six seconds, running every delayed task the
        // splash posted up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity shown = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("After 6 s showing: " + shown.getClass().getName()
                + (splash.isFinishing() ? " (splash finished)" : ""));
    }
}
