// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * A config file's layout: values with defaults, ranges and comments, in tables. The file is TOML
 * (night-config); {@link #load(Path)} reads it, corrects what is missing or invalid and writes it back.
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<ValueSpec> values;
    private final Map<List<String>, String> tableComments;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ValueSpec> values, Map<List<String>, String> tableComments) {
        this.values = values;
        this.tableComments = tableComments;
    }

    /**
     * Host-only: loads the file (writes defaults with comments when it is missing), replaces any
     * missing, mistyped, invalid or out-of-range value with its default, drops unknown entries, and
     * writes the file back when something was corrected.
     */
    public void load(Path file) {
        // load is host-only: in Forge the file is opened, corrected and saved by Forge's own
        // config handling once the spec is registered, while here the host has to call load before
        // any ConfigValue.get, which otherwise throws from read.
        CommentedConfig read = null;
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(r);
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Config file {} could not be read ({}); using defaults", file, e.toString());
                try {
                    // A file that fails to parse is kept as a .bak sibling, replacing any older
                    // one, and the defaults are then written in its place.
                    Files.move(file, file.resolveSibling(file.getFileName() + ".bak"),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ignored) {
                    // rewritten below either way
                }
            }
        }
        boolean changed = read == null;
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (Map.Entry<List<String>, String> e : tableComments.entrySet()) {
            out.set(e.getKey(), TomlFormat.newConfig(LinkedHashMap::new));
            out.setComment(e.getKey(), e.getValue());
        }
        for (ValueSpec v : values) {
            Object raw = read == null ? null : read.get(v.path);
            Object value = v.correct(raw);
            if (value == null) {
                if (read != null) {
                    LOGGER.warn("Config value {} in {} was {}; corrected to its default {}",
                            String.join(".", v.path), file.getFileName(), raw == null ? "missing" : raw, v.defaultValue);
                }
                value = v.defaultValue;
                changed = true;
            }
            out.set(v.path, value);
            if (v.comment != null) {
                out.setComment(v.path, v.comment);
            }
        }
        // countValues counts only leaf values, so an extra key holding a value anywhere in the
        // read file makes the count differ from the spec's and forces a rewrite without it.
        if (read != null && countValues(read) != values.size()) {
            changed = true; // unknown entries were dropped
        }
        this.config = out;
        if (changed) {
            try {
                Files.createDirectories(file.toAbsolutePath().getParent());
                try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    new TomlWriter().write(out, w);
                }
            } catch (IOException e) {
                LOGGER.error("Could not write config file {}", file, e);
            }
        }
    }

    private static int countValues(com.electronwill.nightconfig.core.UnmodifiableConfig c) {
        int n = 0;
        for (com.electronwill.nightconfig.core.UnmodifiableConfig.Entry e : c.entrySet()) {
            Object v = e.getValue();
            n += v instanceof com.electronwill.nightconfig.core.UnmodifiableConfig sub ? countValues(sub) : 1;
        }
        return n;
    }

    private Object read(List<String> path) {
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        }
        return config.get(path);
    }

    /** How one value is checked and corrected. */
    private static final class ValueSpec {
        final List<String> path;
        final Object defaultValue;
        final String comment;
        final Predicate<Object> validator;

        ValueSpec(List<String> path, Object defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        /** The value to keep (converted to the default's number type), or null to use the default. */
        Object correct(Object raw) {
            if (raw == null) {
                return null;
            }
            Object v = raw;
            if (defaultValue instanceof Integer && raw instanceof Number n) {
                if (n.doubleValue() != Math.rint(n.doubleValue()) || n.longValue() != n.intValue()) return null;
                v = n.intValue();
            } else if (defaultValue instanceof Long && raw instanceof Number n) {
                if (n.doubleValue() != Math.rint(n.doubleValue())) return null;
                v = n.longValue();
            } else if (defaultValue instanceof Double && raw instanceof Number n) {
                v = n.doubleValue();
            }
            return validator.test(v) ? v : null;
        }
    }

    public static class Builder {
        private final List<ValueSpec> values = new ArrayList<>();
        private final Map<List<String>, String> tableComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;
        private ForgeConfigSpec built;

        /** The comment for the next define or push; several lines are joined with newlines. */
        public Builder comment(String... comment) {
            pendingComment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (pendingComment != null) {
                tableComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop the config builder with no pushed path");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }

        private <V extends ConfigValue<?>> V add(String path, Object def, Predicate<Object> validator, String extraComment,
                java.util.function.BiFunction<ForgeConfigSpec.Builder, List<String>, V> make) {
            if (built != null) {
                throw new IllegalStateException("Cannot define values after the spec is built");
            }
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            String comment = pendingComment;
            if (extraComment != null) {
                comment = comment == null ? extraComment : comment + "\n" + extraComment;
            }
            pendingComment = null;
            values.add(new ValueSpec(List.copyOf(full), def, comment, validator));
            return make.apply(this, List.copyOf(full));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, defaultValue, o -> o instanceof Boolean, null, BooleanValue::new);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> cls = defaultValue.getClass();
            return add(path, defaultValue, o -> o != null && cls.isAssignableFrom(o.getClass()), null, ConfigValue::new);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, defaultValue, o -> o instanceof Integer i && i >= min && i <= max,
                    "Range: " + min + " ~ " + max, IntValue::new);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, defaultValue, o -> o instanceof Double d && d >= min && d <= max,
                    "Range: " + min + " ~ " + max, DoubleValue::new);
        }

        /** A list whose every element passes elementValidator. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(path, defaultValue, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator),
                    null, ConfigValue::new);
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config builder still has pushed paths: " + currentPath);
            }
            built = new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(tableComments));
            return built;
        }
    }

    /** A handle on one value; {@link #get()} reads the loaded file's value. */
    public static class ConfigValue<T> {
        private final Builder builder;
        private final List<String> path;

        ConfigValue(Builder builder, List<String> path) {
            this.builder = builder;
            this.path = path;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            if (builder.built == null) {
                throw new IllegalStateException("Cannot get config value before spec is built");
            }
            return (T) builder.built.read(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, List<String> path) {
            super(builder, path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, List<String> path) {
            super(builder, path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, List<String> path) {
            super(builder, path);
        }
    }
}
