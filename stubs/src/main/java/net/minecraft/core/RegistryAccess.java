// Stand-in for Minecraft's RegistryAccess: the data registries, enchantments loaded from data/<ns>/enchantment/*.json.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public interface RegistryAccess extends HolderLookup.Provider {
    @Override
    <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

    static RegistryAccess load() {
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        // Only these five enchantments are built in, each with one slot. Every entry except
        // sharpness gets an empty JSON object, so it carries no effects.
        Object[][] builtIn = {{"sharpness", 5, "mainhand"}, {"power", 5, "mainhand"}, {"thorns", 3, "armor"},
                {"unbreaking", 3, "any"}, {"protection", 4, "armor"}};
        // Sharpness adds 1 damage at level I and 0.5 more per level above.
        String sharpness = "{\"effects\": {\"minecraft:damage\": [{\"effect\": {\"type\": \"minecraft:add\", "
                + "\"value\": {\"type\": \"minecraft:linear\", \"base\": 1.0, \"per_level_above_first\": 0.5}}}]}}";
        for (Object[] b : builtIn) {
            enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace((String) b[0])),
                    new Enchantment(Component.translatable("enchantment.minecraft." + b[0]), (Integer) b[1], List.of((String) b[2]),
                            JsonParser.parseString(b[0].equals("sharpness") ? sharpness : "{}").getAsJsonObject()));
        }
        // Each file is registered after the built-ins, so a file whose id matches a built-in
        // entry, such as data/minecraft/enchantment/sharpness.json, replaces that entry. A file
        // without max_level gets 1.
        Language.forEachResource(p -> p.matches("data/[^/]+/enchantment/.+\\.json"), (path, text) -> {
            String[] parts = path.split("/", 4);
            Identifier id = Identifier.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            List<String> slots = new ArrayList<>();
            JsonElement s = json.get("slots");
            if (s != null && s.isJsonArray()) s.getAsJsonArray().forEach(e -> slots.add(e.getAsString()));
            else if (s != null) slots.add(s.getAsString());
            enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, id),
                    new Enchantment(description(json.get("description")), json.has("max_level") ? json.get("max_level").getAsInt() : 1, slots, json));
        });
        // Only these four registries exist here. Looking up any other key, such as DAMAGE_TYPE or
        // MOB_EFFECT, throws.
        return new Frozen(Map.of(Registries.ENCHANTMENT, enchantments, Registries.ITEM, BuiltInRegistries.ITEM,
                Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE, Registries.MENU, BuiltInRegistries.MENU));
    }

    private static Component description(JsonElement e) {
        if (e == null) return Component.literal("");
        if (e.isJsonPrimitive()) return Component.literal(e.getAsString());
        JsonObject o = e.getAsJsonObject();
        return o.has("translate") ? Component.translatable(o.get("translate").getAsString())
                : Component.literal(o.has("text") ? o.get("text").getAsString() : "");
    }

    record Frozen(Map<ResourceKey<?>, Registry<?>> registries) implements RegistryAccess {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            Registry<?> r = registries.get(key);
            if (r == null) throw new IllegalStateException("Missing registry: " + key);
            return (Registry<T>) r;
        }
    }
}
