/*
 * Holds recognized text as a tree: pages hold blocks, blocks hold paragraphs and paragraphs hold
 * lines. Each level is an Element carrying text, words and a TextBreak. Line.fromProto builds a
 * Line from an n5 message: it turns the words into TextWord values, turns the break name into a
 * numeric TextBreak type, and passes the box and scaling factor to i.l0.
 */
package vision.text;

import android.graphics.Rect;

import c.d.a.a.c.i;
import c.d.a.a.f.e.j6;
import c.d.a.a.f.e.n5;
import c.d.a.a.f.e.p5;
import c.d.a.a.f.e.x4;

import java.util.ArrayList;
import java.util.List;

import vision.text.element.TextWord;

public class TextResult {
  /**
   * Break kind as an int: 0 for an unknown or absent name, 1 SPACE, 2 SURE_SPACE, 3
   * EOL_SURE_SPACE, 4 HYPHEN, 5 LINE_BREAK, as mapped in Line.fromProto.
   */
  public static class TextBreak {
    public final int type;

    public TextBreak() {
      // The no-argument form uses 5, the same code Line.fromProto gives LINE_BREAK.
      type = 5;
    }

    public TextBreak(int type, boolean isPrefix) {
      this.type = type;
    }
  }

  public static class Element {

    // The recognized text.
    public final String text;

    public final List<TextWord> words;

    /**
     * Null when a line carried no break information.
     */
    public final TextBreak textProperties;

    public Element(
        List<TextWord> words,
        TextBreak textProperties,
        Rect boundingBox,
        String text,
        Float confidence) {
      this.text = text;
      this.words = words;
      this.textProperties = textProperties;
    }

  }

  /**
   * Represents the recognition result of a text line.
   */
  public static class Line extends Element {

    /**
     * Null parts of the message fall back instead of failing: with no p5 the word list is j6.d, a
     * null word list gives an empty list, and null text gives an empty string.
     */
    public static Line fromProto(n5 line, float scalingFactor) {
      p5 lineProto = line.l();
      List words;
      if (lineProto == null) {
        words = j6.d;
      } else {
        ArrayList<TextWord> wordsList = new ArrayList<>();
        words = wordsList;
        if (lineProto.j() != null) {
          for (x4 word : lineProto.j()) {
            final TextWord ocrWord = TextWord.fromProto(word);
            // TextWord.fromProto returns null for a missing word or for missing or empty text, and
            // those are dropped, so three words where one has empty text yield a list of two.
            if (ocrWord != null) {
              wordsList.add(ocrWord);
            }
          }
        }
      }
      p5 breakSource = line.l();
      TextBreak textProperties = null;
      // A TextBreak is built only when both the p5 and its break part exist; otherwise
      // textProperties stays null.
      if (breakSource != null && breakSource.h() != null) {
        int breakType = 0;
        // A null break name keeps type 0, the same as an unrecognized name such as "FOO".
        if (breakSource.h().h() != null) {
          switch (breakSource.h().h()) {
            case "SPACE":
              breakType = 1;
              break;
            case "SURE_SPACE":
              breakType = 2;
              break;
            case "EOL_SURE_SPACE":
              breakType = 3;
              break;
            case "HYPHEN":
              breakType = 4;
              break;
            case "LINE_BREAK":
              breakType = 5;
              break;
            default:
              breakType = 0;
              break;
          }
        }
        // A missing prefix flag counts as false.
        boolean prefix =
            breakSource.h().j() != null
                ? breakSource.h().j().booleanValue()
                : false;
        textProperties = new TextBreak(breakType, prefix);
      }
      String text;
      // The box comes from line.k() and the scaling factor through i.l0; the confidence is taken
      // from line.h() as is.
      return new Line(
          words, textProperties,
          i.l0(line.k(), scalingFactor),
          (text = line.j()) != null ? text : "",
          line.h());
    }

    public Line(
        List<TextWord> words,
        TextBreak textProperties,
        Rect boundingBox,
        String text,
        Float confidence) {
      super(words, textProperties, boundingBox, text, confidence);
    }
  }

  /**
   * Represents the recognition result of a paragraph.
   */
  public static class Paragraph extends Element {
    public final List<Line> lines;

    public Paragraph(
        List<TextWord> words,
        TextBreak textProperties,
        Rect boundingBox,
        List<Line> lines,
        String text,
        Float confidence) {
      super(words, textProperties, boundingBox, text, confidence);
      this.lines = lines;
    }
  }

  /**
   * Represents the recognition result of a block.
   */
  public static class Block extends Element {

    public final List<Paragraph> paragraphs;

    public Block(
        List<TextWord> words,
        TextBreak textProperties,
        Rect boundingBox,
        List<Paragraph> paragraphs,
        String text,
        Float confidence) {
      super(words, textProperties, boundingBox, text, confidence);
      this.paragraphs = paragraphs;
    }
  }

  /**
   * Represents the recognition result of a page.
   */
  public static class Page extends Element {
    public final List<Block> blocks;

    public Page(
        List<TextWord> words,
        TextBreak textProperties,
        Rect boundingBox,
        List<Block> blocks,
        String text,
        Float confidence) {
      super(words, textProperties, boundingBox, text, confidence);
      this.blocks = blocks;
    }
  }

  public final List<Page> pages;

  public TextResult(String text, List<Page> pages) {
    this.pages = pages;
  }
}
