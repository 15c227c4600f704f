/*
 * Value object holding language hints and a sparse flag. Its equals and hashCode cover exactly
 * those two fields, so equal options hash alike and can serve as map keys.
 */
package vision.text;

import c.d.a.a.c.i;

import java.util.Arrays;
import java.util.List;

public class RecognitionOptions {

  public final List<String> languages;
  public final boolean sparse;

  public RecognitionOptions(
      List<String> languageHints,
      boolean sparse,
      TextProperties textProperties) {
    i.i(languageHints, "Provided hinted languages can not be null");
    // Stored by reference, so later changes to the caller's list change equality and the hash.
    this.languages = languageHints;
    this.sparse = sparse;
  }

  @Override public boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (!(other instanceof RecognitionOptions)) {
      return false;
    }

    RecognitionOptions that = (RecognitionOptions) other;

    return this.languages.equals(that.languages)
        && this.sparse == that.sparse;
  }

  @Override public int hashCode() {
    return Arrays.hashCode(new Object[]{languages, this.sparse});
  }
  
}
