/*
 * Lets the user pick an image from any app that returns content, reads its text and translates it,
 * trying a second service when the first gives nothing. The pick card starts the request, and
 * onActivityResult turns the returned Uri into an InputImage. It then calls recognize, a static
 * method the camera screen also uses, with a callback that starts ImageGoogleTranslateTask on a
 * new thread. The two handlers read TranslationState.translationResult and hand off from the
 * Google task to the MyMemory task. The speak card and onStop keep one TextToSpeech engine at a
 * time.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import app.translate.ImageGoogleTranslateTask;
import app.translate.ImageMyMemoryTask;
import app.translate.ImageTtsInitListener;
import app.translate.TranslationState;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import app.network.NetworkUtils;

import c.d.a.a.f.e.c5;
import c.d.a.a.f.e.va;
import c.d.a.a.f.e.xa;

import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.Objects;

import vision.image.InputImage;
import vision.text.DocumentTextRecognizer;
import vision.text.RecognitionOptions;
import vision.text.TextProperties;
import vision.text.TextResult;

/**
 * Screen for picking an image, reading its text, translating it and speaking the result.
 */
public class ImageTranslateActivity extends AppCompatActivity {

    public static final int pickRequestCode = 200;
    public CardView pickCard, targetSpeakCard;
    public TextView sourceText, textView;
    public ProgressBar progressBar;
    public TextToSpeech tts;

    /**
     * Replies from ImageGoogleTranslateTask. An empty or failed result falls back to the MyMemory
     * task.
     */
    public final Handler googleTranslateHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            // Only a what of 0 with a non-empty translationResult is shown. Anything else starts
            // ImageMyMemoryTask with the current source text and leaves the spinner running.
            if (msg.what == 0 && !TextUtils.isEmpty(TranslationState.translationResult)) {
                progressBar.setVisibility(View.GONE);
                textView.setText(TranslationState.translationResult);
            } else {
                new Thread(new ImageMyMemoryTask(ImageTranslateActivity.this, sourceText.getText().toString())).start();
            }
        }
    };

    /**
     * Replies from the MyMemory fallback: an empty result ends as the language_not message.
     */
    public final Handler myMemoryHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            // A what of 0 is a reply, shown as language_not when it is empty. Any other what shows
            // the check_internet toast and leaves the target view as it is.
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
        setContentView(R.layout.activity_image_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        pickCard = findViewById(R.id.card_pick);
        targetSpeakCard = findViewById(R.id.card_target_speak);
        sourceText = findViewById(R.id.source_text);
        textView = findViewById(R.id.target_text);
        progressBar = findViewById(R.id.progressBar);

        pickCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, pickRequestCode);
            }
        });

        targetSpeakCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tts != null) {
                    tts.shutdown();
                }
                tts = new TextToSpeech(ImageTranslateActivity.this, new ImageTtsInitListener(ImageTranslateActivity.this, view));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancelled pick or a missing Uri all return without any message.
        if (requestCode != pickRequestCode || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // InputImage.fromUri and the recognize setup run inside the try, so an exception thrown
        // here shows the recognition_failed toast. Failures reported by the recognizer go to
        // recognize's own error lambda instead.
        try {
            recognize(this, InputImage.fromUri(this, data.getData()), sourceText, textView, progressBar, new Runnable() {
                @Override
                public void run() {
                    new Thread(new ImageGoogleTranslateTask(ImageTranslateActivity.this, sourceText.getText().toString())).start();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.recognition_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the text of image into sourceText and, when there is some and a network, starts its
     * translation; no text and a failed recognition each end in a message.
     */
    public static void recognize(final AppCompatActivity activity, InputImage image, final TextView sourceText,
                                 final TextView targetText, final ProgressBar progressBar, final Runnable translate) {
        // The options are an empty language list, false and a new TextProperties. The same
        // languages and flag are passed again when a recognizer has to be built.
        final RecognitionOptions options = new RecognitionOptions(Collections.<String>emptyList(), false, new TextProperties());
        // computeIfAbsent builds and stores a recognizer only when INSTANCES holds none for the
        // key made from options; otherwise the stored one is reused.
        DocumentTextRecognizer recognizer = DocumentTextRecognizer.INSTANCES.computeIfAbsent(new xa<>(options),
                key -> new DocumentTextRecognizer(new va(), new c5(options.languages, options.sparse), false));
        // Both views are cleared and the spinner shown before recognition starts, so no earlier
        // text stays on screen while it runs.
        sourceText.setText("");
        targetText.setText("");
        progressBar.setVisibility(View.VISIBLE);
        recognizer.recognize(image).a(result -> {
            StringBuilder text = new StringBuilder();
            for (TextResult.Page page : result.pages) {
                // Pages are joined with a newline between them and none before the first, so pages
                // "Hi" and "there" give "Hi\nthere". An empty first page leaves the builder empty,
                // so the next page also gets no newline.
                text.append(text.length() == 0 ? "" : "\n").append(page.text);
            }
            sourceText.setText(text.toString());
            // Text made only of whitespace counts as none: the spinner is hidden and no_text_found
            // is shown, while sourceText keeps the blank text.
            if (text.toString().trim().isEmpty()) {
                progressBar.setVisibility(View.GONE);
                Snackbar.make(sourceText, activity.getString(R.string.no_text_found), Snackbar.LENGTH_SHORT).show();
            } else if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                translate.run();
            } else {
                progressBar.setVisibility(View.GONE);
                Snackbar.make(sourceText, activity.getString(R.string.check_internet), Snackbar.LENGTH_SHORT).show();
            }
        }, error -> {
            // A recognition error hides the spinner and shows recognition_failed, and the cleared
            // views stay empty.
            progressBar.setVisibility(View.GONE);
            Snackbar.make(sourceText, activity.getString(R.string.recognition_failed), Snackbar.LENGTH_SHORT).show();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(ImageTranslateActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
