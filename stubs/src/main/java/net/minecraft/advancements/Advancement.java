// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** An advancement read from its JSON: id, parent, display (title, frame, announce), criteria and requirements. */
public class Advancement {
    private final ResourceLocation id;
    private final ResourceLocation parentId;
    private final String title;
    private final String description;
    private final String frame;
    private final boolean announceToChat;
    private final Set<String> criteria;
    private final List<List<String>> requirements;

    public Advancement(ResourceLocation id, ResourceLocation parentId, String title, String description, String frame,
                       boolean announceToChat, Set<String> criteria, List<List<String>> requirements) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.description = description;
        this.frame = frame;
        this.announceToChat = announceToChat;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    /** Reads an advancement's JSON; without "requirements" each criterion is required. */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
        String title = null;
        String description = null;
        String frame = "task";
        boolean announce = false;
        if (json.has("display")) {
            JsonObject display = json.getAsJsonObject("display");
            // A display lacking a title or description is accepted here with null text, whereas
            // vanilla throws.
            title = text(display.get("title"));
            description = text(display.get("description"));
            // Any frame string is kept here; vanilla rejects a name other than task, goal or
            // challenge.
            if (display.has("frame")) frame = display.get("frame").getAsString();
            announce = !display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean();
        }
        Set<String> criteria = new LinkedHashSet<>();
        // Missing or empty criteria, and requirements naming unknown criteria, pass here, whereas
        // vanilla's advancement parsing rejects both.
        if (json.has("criteria")) criteria.addAll(json.getAsJsonObject("criteria").keySet());
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                for (JsonElement n : (JsonArray) group) names.add(n.getAsString());
                requirements.add(names);
            }
        } else {
            for (String c : criteria) requirements.add(List.of(c));
        }
        return new Advancement(id, parent, title, description, frame, announce, criteria, requirements);
    }

    /** A text component in JSON: a string, or an object with "text" or "translate". */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e.getAsString();
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            // Only the key is resolved here; vanilla parses the whole component, including its
            // arguments, styling and extra parts.
            if (o.has("translate")) return Component.m_237115_(o.get("translate").getAsString()).getString();
            if (o.has("text")) return o.get("text").getAsString();
        }
        return e.toString();
    }

    public ResourceLocation getId() {
        return id;
    }

    /** The display title, or null when the advancement has no display. */
    public String getTitle() {
        return title;
    }

    /** task, goal or challenge. */
    public String getFrame() {
        return frame;
    }

    public boolean isAnnouncedToChat() {
        return announceToChat && title != null;
    }

    public Set<String> getCriteria() {
        return criteria;
    }

    public List<List<String>> getRequirements() {
        return requirements;
    }

    @Override
    public String toString() {
        return "Advancement{" + id + "}";
    }
}
