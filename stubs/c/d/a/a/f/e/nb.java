// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the document
// text operation. The cloud server can't be had, so it hands the image to Debian's tesseract and
// builds the pages, blocks, paragraphs and lines from the words it reads.
package c.d.a.a.f.e;

import android.graphics.Rect;

import com.example.ml.core.common.MlException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import vision.text.TextResult;
import vision.text.element.TextWord;

public class nb {

    public TextResult a(lb input) throws Exception {
        File image = File.createTempFile("recognize", ".jpg");
        try {
            Files.write(image.toPath(), input.a);
            // The features in input.c are never read here, unlike a cloud request that carries the
            // features asked for. Only the options in input.d shape the run: language hints go to
            // tesseract as three-letter ISO codes joined by "+", and sparse text picks page
            // segmentation mode 11 instead of 3.
            return build(read(tesseract(image, input.d)), input.b);
        } finally {
            image.delete();
        }
    }

    /** Runs tesseract on image and returns its TSV output. */
    private static String tesseract(File image, c5 options) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("tesseract");
        command.add(image.getPath());
        command.add("stdout");
        if (!options.languages.isEmpty()) {
            List<String> languages = new ArrayList<>();
            for (String hint : options.languages) {
                languages.add(new Locale(hint).getISO3Language());
            }
            command.add("-l");
            command.add(String.join("+", languages));
        }
        command.add("--psm");
        command.add(options.sparse ? "11" : "3");
        command.add("tsv");
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(false).start();
        } catch (Exception e) {
            throw new MlException("Text recognition is not available: " + e.getMessage(), 14);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            process.destroy();
            throw new MlException("Text recognition failed", 13);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The words of the TSV rows, grouped by page, block, paragraph and line, in reading order. */
    private static Map<String, Map<String, Map<String, Map<String, List<String[]>>>>> read(String tsv) {
        Map<String, Map<String, Map<String, Map<String, List<String[]>>>>> pages = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            // level page block paragraph line word left top width height confidence text
            String[] cells = row.split("\t", -1);
            if (cells.length < 12 || !cells[0].equals("5") || cells[11].trim().isEmpty()) {
                continue;
            }
            pages.computeIfAbsent(cells[1], k -> new LinkedHashMap<>())
                    .computeIfAbsent(cells[2], k -> new LinkedHashMap<>())
                    .computeIfAbsent(cells[3], k -> new LinkedHashMap<>())
                    .computeIfAbsent(cells[4], k -> new ArrayList<>())
                    .add(cells);
        }
        return pages;
    }

    private static TextResult build(Map<String, Map<String, Map<String, Map<String, List<String[]>>>>> read, float scale) {
        List<TextResult.Page> pages = new ArrayList<>();
        for (Map<String, Map<String, Map<String, List<String[]>>>> blocksRead : read.values()) {
            List<TextResult.Block> blocks = new ArrayList<>();
            List<TextWord> pageWords = new ArrayList<>();
            for (Map<String, Map<String, List<String[]>>> paragraphsRead : blocksRead.values()) {
                List<TextResult.Paragraph> paragraphs = new ArrayList<>();
                List<TextWord> blockWords = new ArrayList<>();
                for (Map<String, List<String[]>> linesRead : paragraphsRead.values()) {
                    List<TextResult.Line> lines = new ArrayList<>();
                    List<TextWord> paragraphWords = new ArrayList<>();
                    int left = linesRead.size();
                    for (List<String[]> wordsRead : linesRead.values()) {
                        TextResult.Line line = TextResult.Line.fromProto(line(wordsRead, --left == 0), scale);
                        lines.add(line);
                        paragraphWords.addAll(line.words);
                    }
                    paragraphs.add(new TextResult.Paragraph(paragraphWords, null, null, lines, join(lines), null));
                    blockWords.addAll(paragraphWords);
                }
                blocks.add(new TextResult.Block(blockWords, null, null, paragraphs, join(paragraphs), null));
                pageWords.addAll(blockWords);
            }
            pages.add(new TextResult.Page(pageWords, null, null, blocks, join(blocks), null));
        }
        return new TextResult(join(pages), pages);
    }

    /** One line of words; the last line of a paragraph ends in a line break. */
    private static n5 line(List<String[]> wordsRead, boolean lastOfParagraph) {
        List<x4> words = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        Rect box = null;
        float confidence = 0;
        for (String[] cells : wordsRead) {
            String word = cells[11].trim();
            words.add(new x4(word));
            text.append(text.length() == 0 ? "" : " ").append(word);
            int x = Integer.parseInt(cells[6]);
            int y = Integer.parseInt(cells[7]);
            Rect wordBox = new Rect(x, y, x + Integer.parseInt(cells[8]), y + Integer.parseInt(cells[9]));
            if (box == null) {
                box = wordBox;
            } else {
                box.union(wordBox);
            }
            confidence += Float.parseFloat(cells[10]) / 100f / wordsRead.size();
        }
        String breakType = lastOfParagraph ? "LINE_BREAK" : text.toString().endsWith("-") ? "HYPHEN" : "EOL_SURE_SPACE";
        return new n5(text.toString(), box, confidence, new p5(words, new o5(breakType, false)));
    }

    private static String join(List<? extends TextResult.Element> elements) {
        List<String> texts = new ArrayList<>();
        for (TextResult.Element element : elements) {
            texts.add(element.text);
        }
        return String.join("\n", texts);
    }
}
