package app.util;

import android.widget.TextView;

/**
 * Small text helpers for the screens' input fields and for building messages.
 */
public class InputTextHelper {

    public static String getText(TextView view) {
        return view.getText().toString();
    }

    public static int getLength(TextView view) {
        return view.getText().length();
    }

    /**
     * Cuts suffix off the end of the first length characters of whole, reading from start.
     */
    public static String removeSuffix(String suffix, int length, String whole, int start) {
        return whole.substring(start, length - suffix.length());
    }

    public static String concat(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }
}
