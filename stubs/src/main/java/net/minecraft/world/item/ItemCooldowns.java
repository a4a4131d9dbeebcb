// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted down each tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    /**
     * Keyed by item, not by Minecraft's per-stack cooldown group.
     */
    public void addCooldown(ItemStack stack, int ticks) { remaining.put(stack.getItem(), ticks); }
    public boolean isOnCooldown(ItemStack stack) { return remaining.getOrDefault(stack.getItem(), 0) > 0; }
    public void tick() { remaining.replaceAll((i, t) -> t - 1); remaining.values().removeIf(t -> t <= 0); }
}
