// Stand-in for Minecraft's EnchantmentHelper: enchanted books, enchantment levels on stacks and entities, and
// the "minecraft:damage" add effects of a weapon's enchantments (effects with requirements are skipped).
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static ItemStack createBook(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY.withLevel(instance.enchantment(), instance.level()));
        return book;
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantments().getLevel(enchantment);
    }

    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int max = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (enchantment.value().matchingSlot(slot.name())) max = Math.max(max, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
        }
        return max;
    }

    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        for (Map.Entry<Holder<Enchantment>, Integer> e : weapon.getEnchantments().entrySet()) {
            JsonObject effects = e.getKey().value().definition().getAsJsonObject("effects");
            if (effects == null || !effects.has("minecraft:damage")) continue;
            for (JsonElement entry : effects.getAsJsonArray("minecraft:damage")) {
                JsonObject effect = entry.getAsJsonObject().getAsJsonObject("effect");
                // Multiply, set and other value effects are not applied either; for example, an
                // add effect with base 1 and per_level_above_first 0.5 at level 3 adds 1 + 0.5 × 2
                // = 2.
                if (entry.getAsJsonObject().has("requirements") || !effect.get("type").getAsString().equals("minecraft:add")) continue;
                JsonObject linear = effect.getAsJsonObject("value");
                damage += linear.get("base").getAsFloat() + linear.get("per_level_above_first").getAsFloat() * (e.getValue() - 1);
            }
        }
        return damage;
    }
}
