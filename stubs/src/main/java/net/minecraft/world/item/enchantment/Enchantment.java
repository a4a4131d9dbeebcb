// Stand-in for Minecraft's Enchantment: description, max level, the slots it works in and its raw data definition.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Locale;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel, List<String> slots, JsonObject definition) {
    public boolean matchingSlot(String slotName) {
        String s = slotName.toLowerCase(Locale.ROOT);
        return slots.isEmpty() || slots.stream().anyMatch(g -> switch (g) {
            case "any" -> true;
            case "hand" -> s.equals("mainhand") || s.equals("offhand");
            case "armor" -> List.of("feet", "legs", "chest", "head").contains(s);
            default -> g.equals(s);
        });
    }
}
