package app.translate;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings from the bundled asset config.properties. The file is read once and
 * kept for the life of the process.
 */
public class ConfigHelper {

    public static Properties settings;

    public ConfigHelper(Context context) {
        synchronized (ConfigHelper.class) {
            if (settings == null) {
                Properties loaded = new Properties();
                try (InputStream in = context.getAssets().open("config.properties")) {
                    loaded.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                settings = loaded;
            }
        }
    }

    public String getValue(String key) {
        return settings.getProperty(key);
    }
}
