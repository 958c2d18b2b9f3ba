// Stand-in of NeoForge's ModConfigSpec for this project's example: not NeoForge's code.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Real sections and values; read from and written to a plain TOML-like file ("[a.b]" sections,
 * "key = value" lines, "#" comments). A value read from the file or set by the host must pass its
 * range or validator, else it is refused (the file's bad value falls back to the default).
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, String> sectionComments;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<String, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    public boolean isLoaded() { return file != null; }

    // stand-in: for the example (and the configuration screen)
    public List<ConfigValue<?>> getValues() { return values; }

    // stand-in: for the example — reads the file (created when missing), corrects it, marks loaded
    public void load(Path file) {
        Map<String, String> raw = new HashMap<>();
        if (Files.exists(file)) {
            try {
                String section = "";
                for (String line : Files.readAllLines(file)) {
                    String l = line.strip();
                    if (l.isEmpty() || l.startsWith("#")) continue;
                    // A header such as [[a]] counts here as a section named [a], while TOML reads
                    // it as an array of tables.
                    if (l.startsWith("[") && l.endsWith("]") && !l.contains("=")) {
                        section = l.substring(1, l.length() - 1).strip();
                        continue;
                    }
                    int eq = l.indexOf('=');
                    if (eq < 0) continue;
                    // The key is used as written, quotes included, where TOML would unquote a
                    // quoted key.
                    String key = l.substring(0, eq).strip();
                    raw.put(section.isEmpty() ? key : section + "." + key, l.substring(eq + 1).strip());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (ConfigValue<?> v : values) {
            String text = raw.get(v.dottedPath());
            if (text == null || !v.setText(text)) v.reset();
        }
        this.file = file;
        save();
    }

    // stand-in: for the example — sets "section.key" from text; false when unknown or refused
    public boolean set(String dottedPath, String text) {
        for (ConfigValue<?> v : values) {
            if (v.dottedPath().equals(dottedPath)) {
                if (!v.setText(text)) return false;
                if (isLoaded()) save();
                return true;
            }
        }
        return false;
    }

    // stand-in: for the example
    public void save() {
        if (file == null) return;
        StringBuilder sb = new StringBuilder();
        String section = "";
        for (ConfigValue<?> v : values) {
            String sec = String.join(".", v.path.subList(0, v.path.size() - 1));
            if (!sec.equals(section)) {
                section = sec;
                String c = sectionComments.get(sec);
                if (c != null) sb.append(comment(c, ""));
                sb.append('[').append(sec).append("]\n");
            }
            String indent = sec.isEmpty() ? "" : "\t";
            if (v.comment != null) sb.append(comment(v.comment, indent));
            if (v.range != null) sb.append(indent).append("#Range: ").append(v.range).append('\n');
            sb.append(indent).append(v.path.get(v.path.size() - 1)).append(" = ").append(format(v.value)).append("\n\n");
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, sb.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String comment(String c, String indent) {
        StringBuilder sb = new StringBuilder();
        for (String l : c.split("\n")) sb.append(indent).append('#').append(l).append('\n');
        return sb.toString();
    }

    private static String format(Object o) {
        // Puts the text in double quotes without escaping any backslash or quote inside it, unlike
        // a TOML writer.
        if (o instanceof String s) return '"' + s + '"';
        if (o instanceof List<?> l) {
            List<String> parts = new ArrayList<>();
            for (Object e : l) parts.add(format(e));
            return "[" + String.join(", ", parts) + "]";
        }
        return String.valueOf(o);
    }

    /** Reads one TOML scalar: boolean, whole number, decimal or (quoted) string. */
    private static Object scalar(String t) {
        t = t.strip();
        if (t.equals("true") || t.equals("false")) return Boolean.parseBoolean(t);
        // Drops the quotes but keeps any escape sequence as written, where a TOML reader would
        // unescape it.
        if (t.length() >= 2 && (t.startsWith("\"") && t.endsWith("\"") || t.startsWith("'") && t.endsWith("'")))
            return t.substring(1, t.length() - 1);
        try {
            long n = Long.parseLong(t);
            return n == (int) n ? (Object) (int) n : (Object) n;
        } catch (NumberFormatException e) {
            try {
                return Double.parseDouble(t);
            } catch (NumberFormatException e2) {
                return t;
            }
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String> sectionComments = new HashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            String c = String.join("\n", lines);
            comment = comment == null ? c : comment + "\n" + c;
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            if (comment != null) sectionComments.put(String.join(".", section), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (section.isEmpty()) throw new IllegalStateException("pop() without push()");
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, comment));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue, min, max, comment));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            Predicate<Object> valid = o -> o instanceof List<?> l && l.stream().allMatch(elementValidator);
            return add(new ConfigValue<List<? extends T>>(path(key), defaultValue, comment, null, valid) {
                @Override
                Object parse(String text) {
                    String t = text.strip();
                    // Bare text without brackets is read as a list here, which a TOML reader would
                    // refuse.
                    if (!t.startsWith("[") || !t.endsWith("]")) t = "[" + t + "]";
                    t = t.substring(1, t.length() - 1).strip();
                    List<Object> l = new ArrayList<>();
                    // Splits on every comma, so a quoted element that contains a comma becomes two
                    // elements, unlike a TOML array.
                    if (!t.isEmpty()) for (String part : t.split(",")) l.add(scalar(part));
                    return l;
                }
            });
        }

        public ModConfigSpec build() {
            if (!section.isEmpty()) throw new IllegalStateException("push() without pop(): " + section);
            return new ModConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }

        private List<String> path(String key) {
            List<String> p = new ArrayList<>(section);
            p.add(key);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V v) {
            comment = null;
            values.add(v);
            return v;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final String range;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, String range, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.range = range;
            this.validator = validator;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            if (spec == null || !spec.isLoaded())
                throw new IllegalStateException("Cannot get config value before config is loaded: " + dottedPath());
            return value;
        }

        public T getDefault() { return defaultValue; }

        // stand-in: for the example
        public String dottedPath() { return String.join(".", path); }

        Object parse(String text) { return scalar(text); }

        @SuppressWarnings("unchecked")
        boolean setText(String text) {
            Object o = parse(text);
            if (!validator.test(o)) return false;
            value = (T) o;
            return true;
        }

        void reset() { value = defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, null, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment, min + " ~ " + max, o -> o instanceof Integer i && i >= min && i <= max);
        }
    }
}
