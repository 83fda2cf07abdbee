// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The en_us translations: every {@code assets/<ns>/lang/en_us.json} on the classpath (read once, with gson). */
public final class Language {
    private static volatile Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) { this.entries = entries; }

    public static Language getInstance() {
        Language l = instance;
        if (l == null) {
            synchronized (Language.class) {
                if (instance == null) instance = load();
                l = instance;
            }
        }
        return l;
    }

    private static Language load() {
        Map<String, String> map = new HashMap<>();
        try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
            for (Resource r : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                try (Reader in = new InputStreamReader(r.open(), StandardCharsets.UTF_8)) {
                    JsonObject obj = JsonParser.parseReader(in).getAsJsonObject();
                    // This stub stores each value unchanged, unlike Minecraft, which rewrites
                    // unsupported format specifiers such as %d to %s while reading a lang file.
                    for (Map.Entry<String, JsonElement> e : obj.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                } catch (IOException | RuntimeException e) {
                    // In this stub a malformed lang file stops loading, unlike Minecraft, which
                    // logs the read failure and goes on.
                    throw new IllegalStateException("Bad lang file " + r.getPath() + ": " + e.getMessage(), e);
                }
            }
        }
        return new Language(map);
    }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
