/*
 * Runs as a Runnable off the UI thread. It posts the trimmed input to a Google Translate endpoint
 * and turns the one-line JSON reply into display text. Languages are read from the static
 * TranslationState fields, and the result is written back to them. So the activity must set the
 * languages before starting the task, and should read translatedText only after its
 * translateHandler receives what=0 (parsed) or what=1 (the request or parsing threw).
 */
package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.TextTranslateActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Translates text through the Google Translate endpoint and reports the result to the activity's handler.
 */
public class GoogleTextTranslateTask implements Runnable {
    
    /**
     * Receives the completion message through its translateHandler; the translation itself is not
     * carried in the message.
     */
    public final TextTranslateActivity activity;
    /**
     * Raw input; it is trimmed and URL-encoded before it goes into the query string.
     */
    public final String text;

    public GoogleTextTranslateTask(TextTranslateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Cleared first, so a run that throws before parsing leaves an empty string instead of the
        // previous translation.
        TranslationState.translatedText = "";

        try {
            // Build request URL
            StringBuilder urlBuilder = new StringBuilder("https://translate.google.com/translate_a/t?");
            urlBuilder.append("client=at");
            urlBuilder.append("&sc=1");
            urlBuilder.append("&v=2.0");
            urlBuilder.append("&sl=").append(TranslationState.sourceLanguage);
            urlBuilder.append("&tl=").append(TranslationState.targetLanguage);
            urlBuilder.append("&ie=UTF-8");
            urlBuilder.append("&oe=UTF-8");
            // The trimmed text is percent-encoded as UTF-8 to match the ie/oe parameters; for
            // example "hi there " becomes "hi+there".
            urlBuilder.append("&text=").append(URLEncoder.encode(text.trim(), "UTF-8"));

            // Create HTTP client
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            // Connect and read waits are both capped at 10000 ms, so a stalled server ends in the
            // outer catch and message 1 instead of holding the thread.
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
            HttpProtocolParams.setUserAgent(params, "AndroidTranslate/2.5.3 2.5.3 (gzip)");

            HttpPost httpPost = new HttpPost(urlBuilder.toString());
            // Every parameter travels in the URL query; no body is attached to this POST.
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(entity.getContent(), StandardCharsets.UTF_8), 8
            );

            // Only the first line is read, so the whole JSON reply is expected on that line.
            String line = reader.readLine();
            JSONObject jObject = new JSONObject(line);

            // Sentence text and first dictionary term, reused when the further dictionary terms are appended
            String sentencesText = "";
            String firstTerm = "";

            // Parse response
            for (int i = 0; i < jObject.length(); i++) {
                // The loop index counts the reply's top-level keys, not array entries. Branch 0
                // runs whenever the reply has any key; branch 1 runs only when it has at least
                // two.
                if (i == 0) {
                    // Process sentences array
                    try {
                        // Each sentence object's trans value is concatenated with no separator, so
                        // any spacing comes from the service.
                        JSONArray sentencesArray = jObject.getJSONArray("sentences");
                        StringBuilder translatedTextBuilder = new StringBuilder();
                        
                        for (int j = 0; j < sentencesArray.length(); j++) {
                            translatedTextBuilder.append(
                                    sentencesArray.getJSONObject(j).getString("trans")
                            );
                        }
                        
                        sentencesText = translatedTextBuilder.toString();

                        // Handle dictionary entries if present
                        if (jObject.has("dict")) {
                            JSONArray dictArray = jObject.getJSONArray("dict");
                            JSONObject dictObject = dictArray.getJSONObject(0);
                            JSONArray termsArray = dictObject.getJSONArray("terms");
                            // Only the first term of the first dict entry is kept. It is
                            // remembered for branch 1, which rebuilds the full text from it.
                            firstTerm = termsArray.getString(0);

                            TranslationState.translatedText = sentencesText + "\n\n" + firstTerm;
                        } else {
                            TranslationState.translatedText = sentencesText;
                        }
                    } catch (Exception e) {
                        // Retry without the last sentence entry; a failure here reports an error
                        JSONArray sentencesArray = jObject.getJSONArray("sentences");
                        // Reached when the first pass throws, for example because a sentence entry
                        // has no trans string. The sentences are rebuilt without the final entry,
                        // and any exception here escapes to the outer catch and reports message 1.
                        StringBuilder translatedTextBuilder = new StringBuilder();
                        
                        // With three sentence entries, j runs over 0 and 1 only.
                        for (int j = 0; j < sentencesArray.length() - 1; j++) {
                            translatedTextBuilder.append(
                                    jObject.getJSONArray("sentences")
                                            .getJSONObject(j)
                                            .getString("trans")
                            );
                        }
                        
                        sentencesText = translatedTextBuilder.toString();

                        if (jObject.has("dict")) {
                            JSONArray dictArray = jObject.getJSONArray("dict");
                            JSONObject dictObject = dictArray.getJSONObject(0);
                            JSONArray termsArray = dictObject.getJSONArray("terms");
                            firstTerm = termsArray.getString(0);

                            TranslationState.translatedText = sentencesText + "\n\n" + firstTerm;
                        } else {
                            TranslationState.translatedText = sentencesText;
                        }
                    }
                } else if (i == 1) {
                    // Process dictionary entries
                    try {
                        // Reads the second dict entry. When dict is absent or has a single entry
                        // this throws, and the catch keeps the text set by branch 0.
                        JSONArray dictArray = jObject.getJSONArray("dict");
                        JSONObject dictObject = dictArray.getJSONObject(1);
                        JSONArray termsArray = dictObject.getJSONArray("terms");
                        
                        StringBuilder termsTextBuilder = new StringBuilder();
                        for (int j = 0; j < termsArray.length(); j++) {
                            termsTextBuilder.append(termsArray.getString(j)).append("\n");
                        }
                        
                        // Example: trans values "Hello " and "world", dict[0] terms ["hi", "hey"]
                        // and dict[1] terms ["globe", "earth"] give "Hello
                        // world\n\nhi\nglobe\nearth\n", with each later term on its own line.
                        TranslationState.translatedText = sentencesText + "\n\n" +
                                firstTerm + "\n" + termsTextBuilder.toString();
                    } catch (Exception e) {
                        // Dictionary entries are optional
                        e.printStackTrace();
                    }
                }
            }

            // Send success message
            activity.translateHandler.sendMessage(activity.translateHandler.obtainMessage(0));
            
        } catch (Exception e) {
            // Send error message
            activity.translateHandler.sendMessage(activity.translateHandler.obtainMessage(1));
            e.printStackTrace();
        }
    }
}
