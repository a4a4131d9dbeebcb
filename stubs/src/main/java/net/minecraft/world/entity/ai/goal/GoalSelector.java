// Stand-in for Minecraft's GoalSelector: starts, ticks and stops goals by priority and shared flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> holders = new EnumMap<>(Goal.Flag.class);

    private static final class Entry {
        final int priority; final Goal goal; boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void removeGoal(Goal goal) {
        for (Entry e : List.copyOf(goals)) if (e.goal == goal) { if (e.running) stop(e); goals.remove(e); }
    }

    /**
     * Unlike Minecraft's selector, this one keeps no disabled control flags, so no goal is ever
     * held back because its mob has a flag turned off.
     */
    public void tick() {
        List<Entry> all = List.copyOf(goals);
        for (Entry e : all) if (e.running && !e.goal.canContinueToUse()) stop(e);
        for (Entry e : all) {
            if (e.running || !canReplaceAll(e) || !e.goal.canUse()) continue;
            for (Goal.Flag f : e.goal.getFlags()) { Entry h = holders.get(f); if (h != null) stop(h); holders.put(f, e); }
            e.running = true;
            e.goal.start();
        }
        for (Entry e : all) if (e.running) e.goal.tick();
    }

    private boolean canReplaceAll(Entry e) {
        for (Goal.Flag f : e.goal.getFlags()) {
            Entry h = holders.get(f);
            if (h != null && (h.priority <= e.priority || !h.goal.isInterruptable())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        holders.values().removeIf(h -> h == e);
        e.goal.stop();
    }
}
