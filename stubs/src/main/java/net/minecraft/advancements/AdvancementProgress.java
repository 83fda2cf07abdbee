// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.advancements;

import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Which criteria of an advancement one player has, and when. */
public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Map<String, Instant> obtained = new LinkedHashMap<>();

    public AdvancementProgress(List<List<String>> requirements) {
        this.requirements = requirements;
    }

    /** Done when every requirement group has one obtained criterion (never for no requirements). */
    public boolean m_8193_() {
        if (requirements.isEmpty()) return false;
        for (List<String> group : requirements) {
            boolean any = false;
            for (String c : group) if (obtained.containsKey(c)) any = true;
            if (!any) return false;
        }
        return true;
    }

    /** Obtains a criterion; false when it was already obtained. */
    public boolean grant(String criterion, Instant when) {
        // Any name is accepted here, while Minecraft grants only the advancement's own criteria.
        if (obtained.containsKey(criterion)) return false;
        obtained.put(criterion, when);
        return true;
    }

    public Map<String, Instant> getObtained() {
        return Collections.unmodifiableMap(obtained);
    }
}
