/*
 * Full-screen activity that shows the privacy policy page in a WebView, with an on-screen button
 * that takes the same path as the system back key.
 */
package rapid.usb.otg.filemanager;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
	public WebView webView;
	public Button backButton;
    @Override
    public void onBackPressed() {
		// Only delegates to the superclass. The on-screen back button routes through here too.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_privacy_policy);
		backButton = findViewById(R.id.btn_back);
		webView = findViewById(R.id.webview);
		// The policy page is loaded with JavaScript enabled.
		webView.getSettings().setJavaScriptEnabled(true);

		// Together with the wide viewport on the next line, the page is zoomed out to fit the
		// screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.setWebViewClient(new PolicyWebViewClient());
		// This overrides the earlier setBuiltInZoomControls(true). The last call wins, so built-in
		// zoom controls end up off.
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadUrl("https://policy.example/privacy");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	// Keeps every link inside the WebView
	public class PolicyWebViewClient extends WebViewClient {
		public PolicyWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the URL itself instead of handing it to
			// another app.
			return false;
		}
	}

}
