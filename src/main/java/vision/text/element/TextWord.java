/*
 * Value type for one recognized word, equal and hashed by its text alone. fromProto builds one
 * from an x4 message, or returns null when the text is missing or empty.
 */
package vision.text.element;

import c.d.a.a.f.e.x4;

import java.util.Arrays;

public class TextWord {
  public final String text;

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{this.text});
  }

  public TextWord(String text) {
    this.text = text;
  }

  public static TextWord fromProto(x4 word) {
    if (word == null || word.h() == null || word.h().isEmpty()) {
      return null;
    }

    return new TextWord(word.h());
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof TextWord)) {
      return false;
    }

    TextWord that = (TextWord) o;
    // Null-safe comparison, consistent with hashCode, which hashes the same single field.
    return (this.text == null ? that.text == null
        : this.text.equals(that.text));
  }
}
