package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.TextTranslateActivity;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Translates text through the MyMemory API and reports to the activity's myMemoryHandler:
 * message 0 once the request completes with HTTP 200, 1 for any other status or if anything
 * throws. The translation is left in TranslationState.translatedText, not in the message.
 */
public class MyMemoryTextTranslateTask implements Runnable {
    public final TextTranslateActivity activity;
    public final String text;

    public MyMemoryTextTranslateTask(TextTranslateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            // Build request URL
            String encodedQuery = URLEncoder.encode(text, "UTF-8");
            // Source and target go in one langpair parameter as "source|target". Encoding turns
            // the bar into %7C, e.g. "en|rw" becomes "en%7Crw".
            String encodedLangPair = URLEncoder.encode(
                    TranslationState.sourceLanguage + "|" + TranslationState.targetLanguage, 
                    "UTF-8"
            );
            
            String requestUrl = "https://mymemory.translated.net/api/get?q=" + encodedQuery + "&langpair=" + encodedLangPair;

            // Create HTTP client
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(requestUrl);
            
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                String responseBody = EntityUtils.toString(httpResponse.getEntity());
                // The whole body is parsed as one JSON document. A body without
                // responseData.translatedText throws and sends message 1.
                JSONObject jsonResponse = new JSONObject(responseBody);
                
                TranslationState.translatedText = jsonResponse.getJSONObject("responseData")
                        .getString("translatedText");
            }

            // Send success message, or the error message for any other status
            activity.myMemoryHandler.sendMessage(
                    activity.myMemoryHandler.obtainMessage(statusCode == HttpStatus.SC_OK ? 0 : 1));

        } catch (Exception e) {
            // Send error message
            activity.myMemoryHandler.sendMessage(activity.myMemoryHandler.obtainMessage(1));
            e.printStackTrace();
        }
    }
}
