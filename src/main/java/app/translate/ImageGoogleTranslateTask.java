/*
 * Translates text through a Google Translate endpoint and reports to
 * ImageTranslateActivity.googleTranslateHandler: message 0 once the reply has been parsed, 1 if
 * any step throws. run() resets the shared TranslationState.translationResult and posts the
 * trimmed text with the TranslationState language pair. It reads only the first line of the reply
 * as a JSON object, and the loop builds translationResult from the sentences and the dict terms.
 */
package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.ImageTranslateActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class ImageGoogleTranslateTask.
 */
public class ImageGoogleTranslateTask implements Runnable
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
	 * Instantiates a new ImageGoogleTranslateTask.
	 *
	 * @param activity
	 *            the activity
	 * @param text
	 *            the text
	 */
	public ImageGoogleTranslateTask(
			final ImageTranslateActivity activity,
			final String text)
	{

		// Store activity for updating the UI.
		this.activity = activity;

		// Store the text for translation.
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

		try
		{

			// Reset before the request so that a reply with no keys, which skips the loop yet
			// sends message 0, leaves an empty result instead of an earlier one.
			TranslationState.translationResult = "";

			// Create an HTTP client for the translation request.
			final DefaultHttpClient httpClient = new DefaultHttpClient();
			final HttpParams params = httpClient.getParams();

			// A 10000 ms limit applies to both connecting and reading; exceeding either throws and
			// the handler gets message 1.
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

			params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
			HttpProtocolParams.setUserAgent(params, "AndroidTranslate/2.5.3 2.5.3 (gzip)");

			// Set the URL and the parameters to pass to translate.
			final String urlString = "https://translate.google.com/translate_a/t?"
					+ "client=at"
					+ "&sc=1"
					+ "&v=2.0"
					+ "&sl="
					+ TranslationState.sourceLanguage
					+ "&tl="
					+ TranslationState.targetLanguage
					+ "&ie=UTF-8"
					+ "&oe=UTF-8"
					+ "&text="
					+ URLEncoder.encode(this.text.trim(), "UTF-8");

			// Create the POST request for the URL.
			final HttpPost httppost = new HttpPost(urlString);

			// Execute the request and read the first line of the response.
			final HttpEntity entity = httpClient.execute(httppost).getEntity();
			final InputStream is = entity.getContent();
			// Only the first line of the body is parsed, and text after its first line break is
			// ignored. The buffer size of 8 does not limit the returned line.
			final BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8), 8);
			final String line = reader.readLine();

			final JSONObject json = new JSONObject(line);
			String translatedText = "";
			String word = "";

			// Index 0 builds the translation, index 1 appends the dictionary terms.
			for (int i = 0; i < json.length(); ++i)
			{

				// Only i = 0 and i = 1 have a case, so extra keys do nothing, and case 0 runs
				// first and sets translatedText and word. Case 1 runs for any object with at least
				// two keys, even without dict.
				try
				{

					switch (i)
					{

						case 0:

							final JSONArray sentences = json.getJSONArray("sentences");
							final StringBuilder sentenceBuilder = new StringBuilder();

							for (int j = 0; j < sentences.length(); ++j)
							{

								sentenceBuilder.append(sentences.getJSONObject(j).getString("trans"));

							}

							translatedText = sentenceBuilder.toString();

							if (json.has("dict"))
							{

								final JSONArray dictArray = json.getJSONArray("dict");
								// Only the first term of the first dict entry is kept. If that
								// entry lacks terms, the fallback's identical lookup throws too
								// and the task sends message 1.
								word = dictArray.getJSONObject(0).getJSONArray("terms").getString(
										0);
								TranslationState.translationResult = translatedText + "\n\n" + word;
							} else
							{

								TranslationState.translationResult = translatedText;
							}
							break;

						case 1:

							try
							{

								final JSONArray dictArray = json.getJSONArray("dict");
								// Appends every term of the second dict entry, each followed by a
								// newline. For example, trans "Hello " and "world" with terms
								// ["hi"] then ["greeting", "salute"] give Hello world, a blank
								// line, hi, greeting, salute.
								final JSONArray termsArray = dictArray.getJSONObject(1)
										.getJSONArray("terms");
								final StringBuilder termBuilder = new StringBuilder();

								for (int t = 0; t < termsArray.length(); ++t)
								{

									termBuilder.append(termsArray.getString(t));
									termBuilder.append("\n");
								}

								TranslationState.translationResult = translatedText + "\n\n" + word + "\n"
										+ termBuilder.toString();
							} catch (Exception e)
							{
								// Reached when dict is absent or has a single entry; the result
								// from case 0 stays as it is.
								e.printStackTrace();
							}

							break;

					}
				} catch (Exception err)
				{
					// Retry without the last sentence; a failure here fails the translation.
					final JSONArray sentences = json.getJSONArray("sentences");
					final StringBuilder sentenceBuilder = new StringBuilder();

					// Stops one short of the last sentence. Three sentences whose third lacks
					// trans give the first two joined, and one sentence gives an empty string.
					for (int j = 0; j < sentences.length() - 1; ++j)
					{

						sentenceBuilder.append(sentences.getJSONObject(j).getString("trans"));
					}

					translatedText = sentenceBuilder.toString();

					if (json.has("dict"))
					{

						final JSONArray dictArray = json.getJSONArray("dict");
						word = dictArray.getJSONObject(0).getJSONArray("terms").getString(0);
						TranslationState.translationResult = translatedText + "\n\n" + word;
					} else
					{

						TranslationState.translationResult = translatedText;
					}

				}
			}

			// Send the handler a success.
			this.activity.googleTranslateHandler.sendMessage(this.activity.googleTranslateHandler.obtainMessage(0));

		} catch (Exception e)
		{

			// Send the handler a failure.
			this.activity.googleTranslateHandler.sendMessage(this.activity.googleTranslateHandler.obtainMessage(1));
			e.printStackTrace();
		}
	}
}
