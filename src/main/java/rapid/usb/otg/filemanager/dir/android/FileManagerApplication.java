/*
 * Sets up process-wide state when the app starts. It creates AppState and ServiceHelper, publishes
 * itself through the static instance, runs AppInitializer, forces the overflow menu to show,
 * configures the shared image loader, starts loading an interstitial ad and opens the myPrefKey
 * preferences. Other code reaches these through getInstance and the getters, and applyAnimator
 * passes animators to one shared AnimationHandler.
 */
package rapid.usb.otg.filemanager.dir.android;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewConfiguration;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import otgapp.lib.common.core.files.support.service.ServiceHelper;
import otgapp.lib.common.core.files.support.service.ImageLoaderSupport;
import otgapp.lib.common.core.files.support.animation.AnimationHandler;
import otgapp.lib.common.core.files.ui.main.browser.listing.setup.AppInitializer;
import otgapp.lib.common.core.files.support.state.AppState;

import java.lang.reflect.Field;

import rapid.usb.otg.filemanager.R;

public class FileManagerApplication extends Application {
    public static AnimationHandler animationHandler = new AnimationHandler();
    /**
     * Null until onCreate runs. It is set after ServiceHelper.getInstance and before
     * AppInitializer, so code reached from AppInitializer can use getInstance, while the
     * ServiceHelper call still sees null.
     */
    public static FileManagerApplication instance = null;
    public String title;
    public ServiceHelper serviceHelper;
    public AppState appState;
    public static SharedPreferences preferences;

    public InterstitialAd interstitialAd;

    public static void applyAnimator(Animator objectAnimator) {
        animationHandler.handle(objectAnimator);
    }

    public static FileManagerApplication getInstance() {
        return instance;
    }

    // Forces the overflow menu to show even on devices with a hardware menu key
    public final void disablePermanentMenuKey() {
        try {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
            // Reads a private static field of ViewConfiguration by reflection. If the platform
            // lacks the field, the exception is swallowed and the menu-key setting stays as it
            // was.
            Field declaredField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                declaredField.setBoolean(viewConfiguration, false);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public AppState getAppState() {
        return this.appState;
    }

    public ServiceHelper getServiceHelper() {
        return this.serviceHelper;
    }

    public String getTitle() {
        return this.title;
    }

    public final void initImageLoader() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        // Limits the memory cache to 10,240,000 bytes, about 9.8 MB.
        builder.memoryCacheSize(10240000);
        builder.imageDownloader(ImageLoaderSupport.create(getApplicationContext()));
        ImageLoader.getInstance().init(builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appState = new AppState();
        this.serviceHelper = ServiceHelper.getInstance(this);
        instance = this;
        AppInitializer.getInstance(this).init();
        disablePermanentMenuKey();
        initImageLoader();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts at launch so the ad held in interstitialAd can be ready before a screen
        // shows it.
        interstitialAd.loadAd(adRequest);

        // Assigned last, so the static preferences field is still null while the initializers
        // above run.
        preferences = getSharedPreferences("myPrefKey",
                Context.MODE_PRIVATE);
    }
}
