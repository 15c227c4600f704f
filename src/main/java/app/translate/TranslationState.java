package app.translate;

import java.util.ArrayList;

/**
 * Shared state of the translate and history screens. The languages are the codes the translation
 * tasks send; the language codes are the speech languages saved with each history entry.
 */
public class TranslationState {

    public static String sourceLanguage = "en";
    public static String targetLanguage = "rw";
    public static String sourceLanguageCode = "en";
    public static String targetLanguageCode = "rw";
    public static String sourceLocale = "en-US";
    public static String targetLocale = "rw-RW";

    // Result of the text and voice tasks.
    public static String translatedText = "";
    // Result of the image and camera tasks.
    public static String translationResult = "";

    // The history entry the history screen shows.
    public static String historySourceText;
    public static String historyTargetText;
    public static String sourceSpeakLanguage;
    public static String targetSpeakLanguage;
    public static ArrayList<HistoryItem> historyItems = new ArrayList<>();
}
