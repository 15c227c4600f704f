package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.ImageTranslateActivity;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Requests a MyMemory translation of text and reports to myMemoryHandler: message 0 on an HTTP 200
 * reply, 1 on any other status or any exception. TranslationState.translationResult is written only
 * on HTTP 200.
 */
public class ImageMyMemoryTask implements Runnable
{
	/**
	 * The activity.
	 */
	public final ImageTranslateActivity activity;

	/**
	 * The text.
	 */
	public final String text;

	/**
	 * Instantiates a new ImageMyMemoryTask.
	 *
	 * @param activity
	 *            the activity
	 * @param text
	 *            the text
	 */
	public ImageMyMemoryTask(
			final ImageTranslateActivity activity,
			final String text)
	{

		// Store activity.
		this.activity = activity;

		// Store text.
		this.text = text;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{

		// The language pair is encoded as one value, so the "|" separator is sent as %7C.
		try
		{

			// Get the translation from MyMemory's API.
			final String urlString = "https://mymemory.translated.net/api/get?q="
					+ URLEncoder.encode(this.text, "UTF-8") + "&langpair="
					+ URLEncoder.encode(TranslationState.sourceLanguage + "|"
					+ TranslationState.targetLanguage, "UTF-8");

			final HttpClient client = new DefaultHttpClient();
			final HttpGet get = new HttpGet(urlString);

			final HttpResponse response = client.execute(get);

			final int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK)
			{

				final String result = EntityUtils.toString(response.getEntity());

				// The reply must hold responseData.translatedText. A missing key throws, and the
				// failure message is sent.
				final JSONObject jsonResponse = new JSONObject(result);

				TranslationState.translationResult = jsonResponse.getJSONObject("responseData").getString(
						"translatedText");

			}

			// Send the handler a "success" result, or a failure for any other status.
			this.activity.myMemoryHandler.sendMessage(this.activity.myMemoryHandler.obtainMessage(
					statusCode == HttpStatus.SC_OK ? 0 : 1));
		} catch (Exception e)
		{

			// Send a failure message.
			this.activity.myMemoryHandler.sendMessage(this.activity.myMemoryHandler.obtainMessage(1));
			e.printStackTrace();
		}
	}
}
