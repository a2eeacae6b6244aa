/*
 * Shows the device's manufacturer and model, a switch reflecting whether USB debugging is on, a
 * way into developer options, a settings button, a help toast and a native ad that appears only
 * when one loads. onCreate starts the Player service, reads the speak_mode preference into
 * tapMode, wires the click listeners and requests the ad. onResume then sets the switch from the
 * system ADB setting and builds a fresh MicrophoneListener, which uses tapMode to choose click or
 * press-and-hold handling for the microphone image. The listener's state decides which drawable
 * the image shows.
 */
package rapid.usb.otg.filemanager.Driver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import rapid.google.android.ads.nativetemplates.TemplateView;
import rapid.usb.otg.filemanager.R;
import rapid.usb.otg.filemanager.SettingActivity;

public class Main extends AppCompatActivity {
    public TextView deviceNameView,titleView;
    /**
     * Set to 1 when speak_mode is exactly "Tap" and 0 for any other value.
     * MicrophoneListener.bindListeners reads it, so onCreate must set it before onResume builds
     * that listener.
     */
    public int tapMode;
    public LabeledSwitch adbSwitch;
    /**
     * adContainer begins with whatever visibility the layout gives it; after that the ad callbacks
     * alone switch it between VISIBLE and GONE.
     */
    public RelativeLayout adContainer,devSettingsLayout, settingButton;
    public SharedPreferences preferences;
    public String speakMode;

    /**
     * Builds a loader for one unified native ad from the native_banner ad unit and sends a single
     * request. Results arrive later through the callbacks, which use adContainer and the template,
     * so adContainer must be assigned before this runs.
     */
    public void loadNativeAd() {
        final TemplateView template = findViewById(R.id.my_template);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_banner))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Also done in onAdLoaded, so the container becomes visible whichever of
                        // the two callbacks arrives.
                        adContainer.setVisibility(View.VISIBLE);
                        template.setNativeAd(unifiedNativeAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed load removes the container from the layout with GONE instead of
                        // leaving blank space. The error code is ignored.
                        adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainer.setVisibility(View.VISIBLE);
                        super.onAdLoaded();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otg_checkmain);

        preferences  = getApplicationContext().getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        // Starts the Player service that receives and plays audio. Nothing in this activity stops
        // it, so it keeps running after this screen closes.
        startService(new Intent(this, Player.class));
        // When the key is absent the default "Tap" applies, which gives tapMode 1 below.
        speakMode = preferences.getString("speak_mode","Tap");
        findViewById(R.id.back).setOnClickListener(new FinishListener(this));
        settingButton = findViewById(R.id.settingBtn);
        deviceNameView = findViewById(R.id.lltxt1);
        // Both fields point to the same TextView, so text set through either one appears in that
        // single view.
        titleView = deviceNameView;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        deviceNameView.setText(manufacturer+" "+model);
        devSettingsLayout = findViewById(R.id.linear);
        adbSwitch = findViewById(R.id.checkbox);
        // This is only a provisional value; onResume replaces it from the system setting each time
        // the screen comes to the front.
        adbSwitch.setOn(true);
        devSettingsLayout.setOnClickListener(new DevSettingsListener(this));
        settingButton.setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.help).setOnClickListener(new TapHintListener(this));
        // Assigned just before loadNativeAd so that the ad callbacks can find the container.
        adContainer = findViewById(R.id.r1);
        loadNativeAd();
        Log.e("strspeakMode",""+speakMode);
        // The comparison is case-sensitive: a stored "tap" selects hold mode (0).
        if (speakMode.equals("Tap")){
            tapMode=1;
        }else
        {
            tapMode =0;
        }
        }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener on every resume rebinds the microphone image according to the current
        // tapMode. Its state starts again at 0, but the image keeps whatever drawable it last
        // showed.
        new MicrophoneListener(this);
        // ADB_ENABLED is 1 when USB debugging is on. A missing value counts as 0 and turns the
        // switch off.
        if (Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.ADB_ENABLED,  0) == 1)
            adbSwitch.setOn(true);
        else
            adbSwitch.setOn(false);
    }

    public class FinishListener implements View.OnClickListener{
        public final Main activity;

        public FinishListener(Main activity){
            this.activity=activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    public class DevSettingsListener implements View.OnClickListener{
        public final Main activity;

        public DevSettingsListener(Main activity){
            this.activity=activity;
        }

        @Override
        public void onClick(View view) {
            // Opens developer options by action string. The switch picks up any change made there
            // when this screen resumes.
            this.activity.startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
        }
    }

    public class TapHintListener implements View.OnClickListener{
        public final Main activity;

        public TapHintListener(Main activity){
            this.activity=activity;
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(this.activity, "Tap on Mobile Button to Connect USB Driver",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public class SettingsClickListener implements View.OnClickListener{
        public final Main activity;

        public SettingsClickListener(Main activity){
            this.activity=activity;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(activity,SettingActivity.class);
            activity.startActivity(intent);
        }
    }


    /**
     * Tracks the microphone image in state. 0 shows the extract drawable, 1 shows the done
     * drawable and 2 shows microphone_disabled_image.
     */
    public class MicrophoneListener implements View.OnClickListener, View.OnTouchListener{
        public final Main activity;
        public int state;
        public ImageView microphoneImage;

        public MicrophoneListener(Main activity){
            this.state = 0;
            this.activity = activity;
            bindListeners();

        }

        // Tap mode toggles on click, otherwise the image reacts to press and release
        @SuppressLint("WrongConstant")
        public void bindListeners(){
            // Looked up on every construction, so each resume fetches the image again from the
            // activity's layout.
            microphoneImage = activity.findViewById(R.id.microphone_image);
            if(tapMode==0){
                // Setting the listener for the other mode to null removes one left by an earlier
                // listener bound in that mode, so only one mode stays active.
                microphoneImage.setOnTouchListener(this);
                microphoneImage.setOnClickListener(null);
            }else{
                microphoneImage.setOnTouchListener(null);
                microphoneImage.setOnClickListener(this);
            }
        }

        /**
         * Any value other than 0, 1 or 2 leaves both state and image unchanged.
         */
        public void setState(int newState){
            if(newState == 0){
                state = 0;
                microphoneImage.setImageResource(R.drawable.extract);
            }
            else if(newState == 1){
                state = 1;
                microphoneImage.setImageResource(R.drawable.done);
            }
            else if(newState == 2){
                state = 2;
                microphoneImage.setImageResource(R.drawable.microphone_disabled_image);
            }
        }

        @Override
        public void onClick(View view) {
            // Switches between 0 and 1 only. In state 2 a click does nothing.
            if (state == 0)
                setState(1);
            else if (state == 1)
                setState(0);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // In state 2 touches are still consumed but change nothing.
            if (state != 2){
                int action = motionEvent.getAction();
                // Only press and release change the state. ACTION_MOVE and ACTION_CANCEL leave it
                // at 1.
                if (action == MotionEvent.ACTION_DOWN)
                    setState(1);
                else if (action == MotionEvent.ACTION_UP)
                    setState(0);
            }
            // Returning true claims the gesture, which lets the ACTION_UP that follows a down
            // reach this listener.
            return true;
        }
    }


}
