package app.translate;

/**
 * One saved translation, as read from the "translator" table.
 */
public class HistoryItem {
    public String id;
    public String sourceText;
    public String targetText;
    public String sourceLanguage;
    public String targetLanguage;
    public String sourceSpeakLanguage;
    public String targetSpeakLanguage;
    public String createdAt;
}
