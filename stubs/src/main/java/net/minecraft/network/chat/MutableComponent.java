// Stand-in of Minecraft's MutableComponent for this project's example: not the game's code.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    /** Literal text, or null for a translatable component. */
    final String text;
    final String key;
    final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }

    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }

    public MutableComponent withStyle(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }
    public MutableComponent withStyle(ChatFormatting f) { return setStyle(style.applyFormat(f)); }

    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** The key's text with %s / %N$s replaced by the arguments (%% is a %); the key when no lang file has it. */
    private String translate() {
        String format = Lang.get(key);
        if (format == null) return key;
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(format);
        int last = 0, next = 0;
        while (m.find()) {
            sb.append(format, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { sb.append('%'); continue; }
            if (!m.group(2).equals("s")) return format;
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (i < 0 || i >= args.length) return format;
            Object a = args[i];
            sb.append(a instanceof Component c ? c.getString() : String.valueOf(a));
        }
        return sb.append(format.substring(last)).toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.deepEquals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, style, siblings); }
    /**
     * Gives the plain text, where the game's toString gives a debug form listing the contents,
     * style and siblings.
     */
    @Override public String toString() { return getString(); }

    /** Every assets/<namespace>/lang/en_us.json on the classpath, read once. */
    private static final class Lang {
        /**
         * Filled once from every en_us.json found under assets on the classpath, whereas the game
         * resolves keys through its currently loaded language, which can be another language and
         * can be reloaded.
         */
        private static final Map<String, String> TEXTS = load();

        static String get(String key) { return TEXTS.get(key); }

        private static Map<String, String> load() {
            Map<String, String> texts = new HashMap<>();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = MutableComponent.class.getClassLoader();
            try {
                for (URL url : Collections.list(cl.getResources("assets"))) {
                    if (url.getProtocol().equals("file")) {
                        try (Stream<Path> dirs = Files.list(Paths.get(url.toURI()))) {
                            for (Path d : (Iterable<Path>) dirs::iterator) {
                                Path f = d.resolve("lang/en_us.json");
                                if (Files.isRegularFile(f)) try (InputStream in = Files.newInputStream(f)) { read(in, texts); }
                            }
                        }
                    } else if (url.openConnection() instanceof JarURLConnection jc) {
                        JarFile jar = jc.getJarFile();
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry je = e.nextElement();
                            if (je.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                                try (InputStream in = jar.getInputStream(je)) { read(in, texts); }
                        }
                    }
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Cannot read the lang files", e);
            }
            return texts;
        }

        private static void read(InputStream in, Map<String, String> into) {
            Map<String, String> m = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
            if (m != null) into.putAll(m);
        }
    }
}
