// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A mob's goals by priority (lower runs first). Each tick: running goals that can no longer
 * continue stop; goals that can be used start unless a running goal of equal or lower priority
 * number uses one of their flags (a started goal stops running goals of higher number sharing a
 * flag); then every running goal ticks.
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean conflicts(Entry other) {
            for (Goal.Flag f : goal.getFlags()) if (other.goal.getFlags().contains(f)) return true;
            return false;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry e : entries) {
            if (e.running && !e.goal.m_8045_()) {
                e.running = false;
                e.goal.stop();
            }
        }
        for (Entry e : entries) {
            if (e.running || !canStart(e) || !e.goal.m_8036_()) continue;
            for (Entry other : entries) {
                if (other.running && other != e && other.priority > e.priority && e.conflicts(other)) {
                    other.running = false;
                    other.goal.stop();
                }
            }
            e.running = true;
            e.goal.start();
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) e.goal.m_8037_();
        }
    }

    /**
     * Every running goal can be displaced here; the game keeps goals that are not interruptable.
     */
    private boolean canStart(Entry e) {
        for (Entry other : entries) {
            if (other.running && other != e && other.priority <= e.priority && e.conflicts(other)) return false;
        }
        return true;
    }
}
