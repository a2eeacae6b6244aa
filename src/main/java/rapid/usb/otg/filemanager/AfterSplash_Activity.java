/*
 * The second screen after the splash. It wires two buttons, each of which starts another screen;
 * neither click finishes this one, so it stays open beneath.
 */
package rapid.usb.otg.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that follows the splash: one button opens the home screen, the other the privacy policy.
 */
public class AfterSplash_Activity extends AppCompatActivity {
    public Button startButton, privacyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_splash);
        startButton = findViewById(R.id.btn_start);
        privacyButton = findViewById(R.id.btn_privacy);
        // The anonymous listeners use AfterSplash_Activity.this, because plain this would be the
        // listener, which is not a Context.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AfterSplash_Activity.this, MainActivity.class));
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps start a new policy screen each time; nothing here drops duplicate
                // starts.
                startActivity(new Intent(AfterSplash_Activity.this, PrivacyPolicyActivity.class));
            }
        });
    }
}
