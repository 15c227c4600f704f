package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.VoiceTranslateActivity;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Translates recognized speech through the MyMemory API. It reports to the activity's
 * myMemoryHandler: 0 once the request completes with HTTP 200, 1 for any other status or if
 * anything throws. The translation travels through TranslationState.translatedText.
 */
public class MyMemoryVoiceTranslateTask implements Runnable {
    public final VoiceTranslateActivity activity;
    public final String text;

    public MyMemoryVoiceTranslateTask(VoiceTranslateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            // Build request URL
            String encodedQuery = URLEncoder.encode(text, "UTF-8");
            // Both languages go in one langpair value "source|target". Encoding turns the bar into
            // %7C.
            String encodedLanguagePair = URLEncoder.encode(
                    TranslationState.sourceLanguage + "|" + TranslationState.targetLanguage, 
                    "UTF-8"
            );
            
            String url = "https://mymemory.translated.net/api/get?q=" + encodedQuery + "&langpair=" + encodedLanguagePair;

            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));

            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // responseData.translatedText must be present, or the JSON lookup throws and
                // message 1 is sent.
                JSONObject jsonObject = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
                TranslationState.translatedText = jsonObject.getJSONObject("responseData")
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
