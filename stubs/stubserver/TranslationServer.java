// Stand-in for the two translation servers the app calls, Google's translate_a/t endpoint and
// MyMemory's api/get, which can't be had here. One HTTPS server on loopback (port 443, with a key
// made at build time) answers both paths, translating word for word from the
// English/Kinyarwanda word list beside it, both ways; unknown words stay as they are. The runs
// point the two host names at this machine with -Djdk.net.hosts.file=stubs/hosts.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TranslationServer {

    /** A reply body a test gives in place of the computed one, for each server; null: computed. */
    public static volatile String googleReply;
    public static volatile String myMemoryReply;
    /** The HTTP status MyMemory answers with. */
    public static volatile int myMemoryStatus = 200;

    private static final Map<String, Map<String, String>> dictionaries = new HashMap<>();
    private static final Pattern WORD = Pattern.compile("[\\p{L}']+");
    private static boolean started;

    /** Starts the server once for this JVM. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Map<String, String> englishToKinyarwanda = new HashMap<>();
        Map<String, String> kinyarwandaToEnglish = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.server.words", "stubs/stubserver/words.tsv")))) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                englishToKinyarwanda.putIfAbsent(pair[0], pair[1]);
                kinyarwandaToEnglish.putIfAbsent(pair[1], pair[0]);
            }
        }
        dictionaries.put("en|rw", englishToKinyarwanda);
        dictionaries.put("rw|en", kinyarwandaToEnglish);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.server.keystore", "target/stub-server/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/translate_a/t", reply(true));
        https.createContext("/api/get", reply(false));
        https.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "translation-server");
            thread.setDaemon(true);
            return thread;
        }));
        https.start();
        started = true;
    }

    private static HttpHandler reply(final boolean google) {
        return exchange -> {
            Map<String, String> query = query(exchange);
            String body = google ? googleReply : myMemoryReply;
            if (body == null) {
                String languages = google ? query.get("sl") + "|" + query.get("tl") : query.get("langpair");
                String text = query.getOrDefault(google ? "text" : "q", "");
                // Any language pair other than en|rw and rw|en gets an empty dictionary, so the
                // text comes back unchanged. Each word is looked up alone, with no regard to
                // grammar or context. The real services translate whole sentences, and between
                // many languages.
                String translated = translate(text, dictionaries.getOrDefault(languages, new HashMap<>()));
                body = google
                        ? "{\"sentences\":[{\"trans\":\"" + json(translated) + "\",\"orig\":\"" + json(text) + "\"}]}"
                        : "{\"responseData\":{\"translatedText\":\"" + json(translated) + "\",\"match\":1},\"responseStatus\":200}";
            }
            send(exchange, body, google ? 200 : myMemoryStatus);
        };
    }

    /** Each word from the dictionary, its first letter's case kept; everything else unchanged. */
    private static String translate(String text, Map<String, String> dictionary) {
        Matcher words = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (words.find()) {
            String word = words.group();
            String found = dictionary.get(word.toLowerCase(Locale.ROOT));
            if (found != null && Character.isUpperCase(word.charAt(0))) {
                found = Character.toUpperCase(found.charAt(0)) + found.substring(1);
            }
            // A word found in the list is swapped for its entry, and any other word is kept as it
            // is. The real services would translate such words rather than pass them through.
            words.appendReplacement(out, Matcher.quoteReplacement(found != null ? found : word));
        }
        words.appendTail(out);
        return out.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String json(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, String body, int status) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
