/*
 * Shows the privacy policy page bundled in the app's assets in a WebView with zoom controls and
 * JavaScript enabled. The toolbar's up button leads back to MainActivity.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar can be null, so the up arrow is configured only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/Home.htm");
        webView.requestFocus();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // CLEAR_TOP returns to the MainActivity already in the task and finishes this screen above
        // it, instead of starting another copy; super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
