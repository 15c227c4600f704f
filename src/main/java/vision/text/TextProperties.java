/*
 * Empty final class; RecognitionOptions takes one in its constructor without keeping it.
 */
package vision.text;

public final class TextProperties {
}
