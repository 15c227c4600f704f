/*
 * Takes a photo with the system camera app, reads its text and translates it, trying a second
 * service when the first gives nothing. The camera card starts the capture, and onActivityResult
 * hands the returned bitmap to ImageTranslateActivity.recognize, whose callback starts
 * CameraGoogleTranslateTask on a new thread. Both handlers read the shared
 * TranslationState.translationResult rather than the message, and the Google handler starts
 * CameraMyMemoryTask when it has nothing to show. The speak card builds a new TextToSpeech engine
 * per click, and onStop stops and shuts down the current one.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import app.translate.CameraGoogleTranslateTask;
import app.translate.CameraMyMemoryTask;
import app.translate.CameraTtsInitListener;
import app.translate.TranslationState;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.util.Objects;

import vision.image.InputImage;

/**
 * Screen for taking a photo, reading its text, translating it and speaking the result.
 */
public class CameraTranslateActivity extends AppCompatActivity {

    public static final int photoRequestCode = 300;
    public CardView cameraCard, targetSpeakCard;
    public TextView sourceText, textView;
    public ProgressBar progressBar;
    public TextToSpeech tts;

    /**
     * Replies from CameraGoogleTranslateTask. An empty or failed result falls back to the MyMemory
     * task.
     */
    public final Handler googleTranslateHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 with non-empty text shows the text and hides the spinner. A non-zero
            // what or an empty string both go to the fallback, which leaves the spinner up until
            // myMemoryHandler hides it.
            if (msg.what == 0 && !TextUtils.isEmpty(TranslationState.translationResult)) {
                progressBar.setVisibility(View.GONE);
                textView.setText(TranslationState.translationResult);
            } else {
                new Thread(new CameraMyMemoryTask(CameraTranslateActivity.this, sourceText.getText().toString())).start();
            }
        }
    };

    /**
     * Replies from the MyMemory fallback: an empty result ends as the language_not message.
     */
    public final Handler myMemoryHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            // The spinner is hidden before the branch, so a result, an empty result and a failure
            // all end it.
            progressBar.setVisibility(View.GONE);
            if (msg.what == 0) {
                textView.setText(TextUtils.isEmpty(TranslationState.translationResult)
                        ? getString(R.string.language_not) : TranslationState.translationResult);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        cameraCard = findViewById(R.id.card_camera);
        targetSpeakCard = findViewById(R.id.card_target_speak);
        sourceText = findViewById(R.id.source_text);
        textView = findViewById(R.id.target_text);
        progressBar = findViewById(R.id.progressBar);

        cameraCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the result
                // extras, not a full-size file.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), photoRequestCode);
            }
        });

        targetSpeakCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tts != null) {
                    // The earlier engine is shut down before the field is replaced, so only one
                    // engine is held at a time.
                    tts.shutdown();
                }
                tts = new TextToSpeech(CameraTranslateActivity.this, new CameraTtsInitListener(CameraTranslateActivity.this, view));
            }
        });
    }

    /**
     * The camera returns the photo as a Bitmap under "data"; its text is read and translated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancelled capture, or a result with no intent or no extras all return
        // without any message.
        if (requestCode != photoRequestCode || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        // recognize clears both views and shows the spinner. The Runnable runs only when non-blank
        // text was found and a network is up, and it reads sourceText after recognize has filled
        // it.
        ImageTranslateActivity.recognize(this, new InputImage(photo), sourceText, textView, progressBar, new Runnable() {
            @Override
            public void run() {
                new Thread(new CameraGoogleTranslateTask(CameraTranslateActivity.this, sourceText.getText().toString())).start();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(CameraTranslateActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tts != null) {
            // The field keeps the shut-down engine, and the next speak click shuts it down again
            // before replacing it.
            tts.stop();
            tts.shutdown();
        }
    }
}
