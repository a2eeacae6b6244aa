/*
 * Settings screen that keeps audio and network options in the private "sharedPref" preferences
 * file. It shows them in three panels (main, audio, communication) that are switched only by
 * visibility. onCreate loads each value into fields, most of them static, so the current speak
 * mode, cast type, port, codec quality and the three resolved addresses can be read without an
 * instance. Each clickable row opens a dialog through a static open* helper that forwards to an
 * instance show* method. That dialog re-reads its value from preferences, preselects it, and on a
 * choice writes through the one shared editor and dismisses itself. Address strings become
 * InetAddress objects only in onCreate, so an edited address reaches the static getters the next
 * time the screen is created.
 */
package rapid.usb.otg.filemanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SettingActivity extends AppCompatActivity {

    /**
     * Both are set in onCreate, and every checkbox and dialog handler writes through this single
     * editor, so no handler can run before onCreate has finished.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Static copies of stored settings, filled in onCreate and again by each dialog just before it
     * opens. Saving a new choice changes only the preference, except for speak mode, which also
     * updates its static field; the others keep their loaded value until the next reload.
     */
    public static boolean useSpeex;
    public static boolean echoEnabled;
    public String addressValue;
    /**
     * Filled from string-array resources in onCreate; each dialog turns its array into one radio
     * button per entry, in array order.
     */
    public String[] speexQualityOptions;
    public String[] speakModeOptions;
    public String[] castTypeOptions;

    public LinearLayout mainLayout;
    public LinearLayout audioLayout;
    public LinearLayout communicationLayout;
    public LinearLayout castTypeLayout;
    public LinearLayout portLayout;
    public LinearLayout broadcastLayout;
    public LinearLayout multicastLayout;
    public LinearLayout unicastLayout;

    public AppCompatCheckBox codecCheckBox;
    public AppCompatCheckBox echoCheckBox;

    public static String speakMode;
    public static String castType;
    public static String speexQuality;

    public static int port;

    public TextView commLabel, audioLabel, speakModeLabel, resetLabel, codecBitrateText;


    /**
     * Resolved from the stored strings in onCreate and exposed through the static getters below;
     * they stay null until a lookup succeeds.
     */
    public static InetAddress broadcastAddress;
    public static InetAddress multicastAddress;
    public static InetAddress unicastAddress;

    /**
     * On-screen back arrow. If a sub-panel is visible it hides it and shows the main panel. Only
     * when the main panel is the visible one does it leave, calling finish() and then
     * onBackPressed(), which with the main panel still visible reaches the platform back handling.
     */
    public class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (communicationLayout.getVisibility() == View.VISIBLE) {
                communicationLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            } else if (audioLayout.getVisibility() == View.VISIBLE) {
                audioLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            } else if (mainLayout.getVisibility() == View.VISIBLE) {
                finish();
                onBackPressed();
            }

        }
    }


    /**
     * Checks the panels in the same order as the back arrow: communication, then audio, then main.
     * If none of the three is visible, the press does nothing.
     */
    @Override
    public void onBackPressed() {

        if (communicationLayout.getVisibility() == View.VISIBLE) {
            communicationLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        } else if (audioLayout.getVisibility() == View.VISIBLE) {
            audioLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        } else if (mainLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ////////FULLSCREEN
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout is set after the no-title feature and fullscreen flags, since
        // requestWindowFeature only takes effect when called before setContentView.
        setContentView(R.layout.screen_settings);

        // Permits all operations on the main thread under StrictMode, including the InetAddress
        // lookups below, which for a host name rather than an IP literal may go to the network.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Every get below carries its own default, and these defaults apply both on first run and
        // after the reset dialog clears the file.
        prefs = getApplicationContext().getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        String broadcastAddr = prefs.getString("broadcast_addr", "255.255.255.255");
        String multicastAddr = prefs.getString("multicast_addr", "230.0.0.1");
        String unicastAddr = prefs.getString("unicast_addr", "192.168.0.1");

        // Each address is resolved on its own; one that fails keeps its previous static value, or
        // null on the first run.
        try {
            broadcastAddress = InetAddress.getByName(broadcastAddr);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        try {
            multicastAddress = InetAddress.getByName(multicastAddr);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        try {
            unicastAddress = InetAddress.getByName(unicastAddr);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        Log.e("broadcastAddr", broadcastAddr + "==" + broadcastAddress);

        commLabel = findViewById(R.id.commlabel);
        audioLabel = findViewById(R.id.audiolabel);
        speakModeLabel = findViewById(R.id.speakmode);
        resetLabel = findViewById(R.id.reset);


        View back = findViewById(R.id.back);
        back.setOnClickListener(new BackButtonListener());


        mainLayout = findViewById(R.id.llmain);
        audioLayout = findViewById(R.id.llAudio);

        LinearLayout useCodecLayout = findViewById(R.id.useCodec);
        codecBitrateText = findViewById(R.id.codecbitrate);
        LinearLayout useEchoLayout = findViewById(R.id.useEcho);
        codecCheckBox = findViewById(R.id.cbCodec);
        echoCheckBox = findViewById(R.id.cbEcho);

        communicationLayout = findViewById(R.id.llCommunication);
        castTypeLayout = findViewById(R.id.llcasttype);
        portLayout = findViewById(R.id.llport);
        broadcastLayout = findViewById(R.id.llbroadcast);
        multicastLayout = findViewById(R.id.llmulticast);
        unicastLayout = findViewById(R.id.llunicast);

        // INITIAL LAYOUT
        mainLayout.setVisibility(View.VISIBLE);

        // The dialogs compare these stored strings against option text to decide which radio
        // button to preselect.
        speakMode = prefs.getString("speak_mode", "Tap");
        speexQuality = prefs.getString("speex_quality", "24.6 kbps");
        useSpeex = prefs.getBoolean("use_speex", true);
        echoEnabled = prefs.getBoolean("echo", false);
        castType = prefs.getString("cast_type", "Broadcast");
        port = prefs.getInt("port", 2010);

        Log.e("speak_mode", "" + speakMode);
        this.speexQualityOptions = getResources().getStringArray(R.array.speex_quality);
        this.speakModeOptions = getResources().getStringArray(R.array.speak_mode);
        this.castTypeOptions = getResources().getStringArray(R.array.cast_types);

        // The checkboxes only mirror the stored flags here. Their listeners are click listeners,
        // so setting the state in code writes nothing back.
        if (echoEnabled == false) {
            echoCheckBox.setChecked(false);
        } else {
            echoCheckBox.setChecked(true);
        }

        if (useSpeex == false) {
            codecCheckBox.setChecked(false);
        } else {
            codecCheckBox.setChecked(true);
        }


        // The section labels switch panels by visibility alone, with no new activity, so the back
        // arrow and onBackPressed are what return to the main panel.
        commLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mainLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                communicationLayout.setVisibility(View.VISIBLE);
            }
        });

        audioLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mainLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                communicationLayout.setVisibility(View.GONE);
            }
        });

        speakModeLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openSpeakModeDialog(SettingActivity.this);
            }
        });

        resetLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openResetDialog(SettingActivity.this);
            }
        });

        codecBitrateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openSpeexQualityDialog(SettingActivity.this);
            }
        });

        // Stores the checkbox state under use_speex. The static useSpeex field is not touched and
        // keeps the value read in onCreate.
        codecCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (codecCheckBox.isChecked()) {
                    prefsEditor.putBoolean("use_speex", true);
                } else {
                    prefsEditor.putBoolean("use_speex", false);
                }
                prefsEditor.apply();
                prefsEditor.commit();
            }
        });

        // Same as the codec checkbox but for the echo key; the static echoEnabled field is not
        // updated here.
        echoCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (echoCheckBox.isChecked()) {
                    prefsEditor.putBoolean("echo", true);
                } else {
                    prefsEditor.putBoolean("echo", false);
                }
                prefsEditor.apply();
                prefsEditor.commit();
            }
        });


        castTypeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openCastTypeDialog(SettingActivity.this);
            }
        });

        portLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openPortDialog(SettingActivity.this);
            }
        });

        broadcastLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String address = SettingActivity.getBroadcastAddress() + "";
                address = address.replace("/", "");

                openAddressDialog(SettingActivity.this, "Broadcast address", "broadcast_addr",
                        address);
            }
        });

        multicastLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same conversion as for the broadcast row, for the multicast_addr key.
                String address = SettingActivity.getMulticastAddress() + "";
                address = address.replace("/", "");

                openAddressDialog(SettingActivity.this, "Multicast address", "multicast_addr",
                        address);
            }
        });

        unicastLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same conversion as for the broadcast row, for the unicast_addr key.
                String address = SettingActivity.getUnicastAddress() + "";
                address = address.replace("/", "");
                openAddressDialog(SettingActivity.this, "Unicast address", "unicast_addr", address);
            }
        });

    }

    /**
     * Returns the address resolved in the latest onCreate; null if onCreate has never run or the
     * first lookup for this address failed.
     */
    public static InetAddress getBroadcastAddress() {
        return broadcastAddress;
    }

    public static InetAddress getMulticastAddress() {
        return multicastAddress;
    }

    public static InetAddress getUnicastAddress() {
        return unicastAddress;
    }

    /**
     * Static entry point that forwards to the instance method; every dialog below uses the same
     * open/show pairing.
     */
    public static void openSpeexQualityDialog(SettingActivity a) {
        a.showSpeexQualityDialog();
    }

    /**
     * Builds one radio button per speexQualityOptions entry and checks the entry whose text equals
     * the stored speex_quality; if none matches, nothing is checked. Tapping an entry saves its
     * text and closes the dialog. Needs prefs and speexQualityOptions from onCreate.
     */
    public final void showSpeexQualityDialog() {
        speexQuality = prefs.getString("speex_quality", "24.6 kbps");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.speakmode);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Button tint is dark gray when disabled and the same color as the label text when
        // enabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, //disabled
                        new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[]{
                        Color.DKGRAY //disabled
                        , Color.parseColor("#283f5c") //enabled
                }
        );

        final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        RadioButton radioButton;

        for (int i = 0; i < speexQualityOptions.length; i++) {
            radioButton = new RadioButton(SettingActivity.this);
            radioButton.setText(speexQualityOptions[i]);
            radioButton.setTextColor(Color.parseColor("#283f5c"));
            radioButton.setButtonTintList(colorStateList);
            radioGroup.addView(radioButton);
            // Preselection runs before the listener is attached below, so checking the stored
            // entry neither saves nor dismisses.
            if (radioButton.getText().toString().equals(speexQuality)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        // checkedId is the id the RadioGroup assigned to the tapped child. The loop finds the
        // child with that id, stores its label text and dismisses.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int childCount = group.getChildCount();

                for (int x = 0; x < childCount; x++) {

                    RadioButton btn = (RadioButton) group.getChildAt(x);

                    if (btn.getId() == checkedId) {
                        prefsEditor.putString("speex_quality", btn.getText().toString());
                        prefsEditor.apply();
                        prefsEditor.commit();
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    public static void openCastTypeDialog(SettingActivity a) {
        a.showCastTypeDialog();
    }

    /**
     * Same pattern as the codec dialog, over castTypeOptions and the cast_type key, with
     * "Broadcast" as the default.
     */
    public final void showCastTypeDialog() {
        castType = prefs.getString("cast_type", "Broadcast");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.speakmode);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, //disabled
                        new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[]{
                        Color.DKGRAY //disabled
                        , Color.parseColor("#283f5c") //enabled
                }
        );

        final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        RadioButton radioButton;

        for (int i = 0; i < castTypeOptions.length; i++) {
            radioButton = new RadioButton(SettingActivity.this);
            radioButton.setText(castTypeOptions[i]);
            radioButton.setTextColor(Color.parseColor("#283f5c"));
            radioButton.setButtonTintList(colorStateList);
            radioGroup.addView(radioButton);
            if (radioButton.getText().toString().equals(castType)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int childCount = group.getChildCount();

                for (int x = 0; x < childCount; x++) {

                    RadioButton btn = (RadioButton) group.getChildAt(x);

                    if (btn.getId() == checkedId) {
                        prefsEditor.putString("cast_type", btn.getText().toString());
                        prefsEditor.apply();
                        prefsEditor.commit();

                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    public static void openPortDialog (SettingActivity a) {
        a.showPortDialog();
    }

    /**
     * Shows the stored port (2010 if none) in a text field. OK saves the parsed number and Cancel
     * closes without writing.
     */
    public final void showPortDialog() {
        port = prefs.getInt("port", 2010);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_ports);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final EditText editports = dialog.findViewById(R.id.editports);

        final Button btnOk = dialog.findViewById(R.id.btnOk);
        final Button btnCancel = dialog.findViewById(R.id.btncancel);

        editports.setText(port+ "");

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.e("portss", "" + editports.getText().toString());
                // Empty or non-numeric text stores nothing and keeps the dialog open. Any int that
                // parses is stored, with no port range check.
                try {
                    prefsEditor.putInt("port", Integer.parseInt(editports.getText().toString()));
                } catch (NumberFormatException e) {
                    return;
                }
                prefsEditor.apply();
                prefsEditor.commit();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void openAddressDialog(SettingActivity a, String heading, String prefKey, String address) {
        a.showAddressDialog(heading, prefKey, address);
    }

    /**
     * A stored value for prefKey takes priority over the passed address, which serves only as the
     * default. OK stores the text exactly as typed, without parsing, and the static InetAddress
     * fields pick it up only in the next onCreate.
     */
    public final void showAddressDialog(String heading, final String prefKey, String address) {
        addressValue = prefs.getString(prefKey, address);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_addresses);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        // The address layout reuses the id editports for its text field.
        final EditText addressEdit = dialog.findViewById(R.id.editports);

        final Button btnOk = dialog.findViewById(R.id.btnOk);
        final Button btnCancel = dialog.findViewById(R.id.btncancel);

        tvTitle.setText(heading);
        addressEdit.setText(addressValue + "");

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                prefsEditor.putString(prefKey, addressEdit.getText().toString());
                prefsEditor.apply();
                prefsEditor.commit();
                dialog.dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void openSpeakModeDialog (SettingActivity a) {
        a.showSpeakModeDialog();
    }

    /**
     * Unlike the other lists, preselection goes by position, not text. A stored "Tap" checks the
     * second button and any other value checks the first, so this depends on the order of the
     * speak_mode array and needs at least two entries.
     */
    public final void showSpeakModeDialog() {
        speakMode = prefs.getString("speak_mode", "Tap");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.speakmode);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        RadioButton radioButton;

        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, //disabled
                        new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[]{
                        Color.DKGRAY //disabled
                        , Color.parseColor("#283f5c") //enabled
                }
        );

        for (int i = 0; i < speakModeOptions.length; i++) {
            radioButton = new RadioButton(SettingActivity.this);
            radioButton.setText(speakModeOptions[i]);
            radioButton.setTextColor(Color.parseColor("#283f5c"));
            radioButton.setButtonTintList(colorStateList);
            radioGroup.addView(radioButton);
        }

        Log.e("speak_mode_1", "" + speakMode);
        RadioButton radioButtonSettings;
        if (speakMode.equals("Tap")) {
            radioButtonSettings = (RadioButton) radioGroup.getChildAt(1);
        } else {
            radioButtonSettings = (RadioButton) radioGroup.getChildAt(0);
        }
        // The button is checked before the listener is attached, so the preselection is not saved.
        radioButtonSettings.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int childCount = group.getChildCount();

                for (int x = 0; x < childCount; x++) {

                    RadioButton btn = (RadioButton) group.getChildAt(x);

                    // Only two values are ever stored: "Tap" when the label is exactly that,
                    // otherwise "Touch & hold". storeSpeakMode also sets the static field, so
                    // readers of speakMode see the change without a reload.
                    if (btn.getId() == checkedId) {
                        Log.e("strspeakMode", "" + btn.getText());
                        if (btn.getText().toString().equals("Tap")) {
                            storeSpeakMode("Tap");
                            prefsEditor.putString("speak_mode", "Tap");
                        } else {
                            storeSpeakMode("Touch & hold");
                            prefsEditor.putString("speak_mode", "Touch & hold");
                        }
                        // Written with commit alone, which returns only after the write has
                        // finished.
                        prefsEditor.commit();
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Assigns the static speakMode and returns the same string.
     */
    public static String storeSpeakMode(String mode) {
        return speakMode = mode;
    }

    public static void openResetDialog (SettingActivity a) {
        a.showResetDialog();
    }

    /**
     * Confirmation dialog built from the reset_doalog layout. OK clears every key in "sharedPref"
     * and closes the screen, so the next onCreate falls back to all defaults. The static fields
     * keep their old values until they are read again.
     */
    public final void showResetDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View subView = inflater.inflate(R.layout.reset_doalog, null);

        AlertDialog.Builder subBuilder = new AlertDialog.Builder(this);
        subBuilder.setView(subView);
        final AlertDialog alertDialog = subBuilder.create();
        Button btncancel = subView.findViewById(R.id.btncancel);
        Button btnok = subView.findViewById(R.id.btnOk);

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                prefsEditor.clear();
                prefsEditor.commit();
                alertDialog.dismiss();
                finish();
            }
        });
        // A transparent window background, so only the inflated layout is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alertDialog.show();
    }
}
