// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The advancements of every data pack on the classpath: data/&lt;ns&gt;/advancements/&lt;path&gt;.json. */
public class ServerAdvancementManager {
    private static final Pattern PATH = Pattern.compile("data/([a-z0-9_.-]+)/advancements/([a-z0-9_./-]+)\\.json");

    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /** Scans the classpath for advancement files and reads them. */
    public ServerAdvancementManager() {
        try (ScanResult scan = new ClassGraph().acceptPaths("data").scan()) {
            for (Resource r : scan.getResourcesMatchingPattern(PATH)) {
                Matcher m = PATH.matcher(r.getPath());
                if (!m.matches()) continue;
                ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
                try {
                    JsonObject json = JsonParser.parseString(r.getContentAsString()).getAsJsonObject();
                    advancements.putIfAbsent(id, Advancement.fromJson(id, json));
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("Bad advancement " + id + ": " + e.getMessage(), e);
                }
            }
        }
    }

    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
