/*
 * Hooks Fabric's loot table modification event to add one extra pool to the fishing and woodland
 * mansion tables. That pool can yield an enchanted book carrying the immortality enchantment. The
 * pool rolls once behind a random-chance condition, and every other table returns unchanged.
 */
package com.example.template.loot;

import com.example.template.registry.ModEnchantments;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class ModLootTables {
    /**
     * 1/200 is 0.5% per fishing roll, half the mansion's 1%.
     */
    private static final float FISHING_CHANCE = 1.0F / 200.0F;
    private static final float WOODLAND_MANSION_CHANCE = 0.01F;

    private ModLootTables() {
    }

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            float chance;
            if (key.equals(BuiltInLootTables.FISHING)) {
                chance = FISHING_CHANCE;
            } else if (key.equals(BuiltInLootTables.WOODLAND_MANSION)) {
                chance = WOODLAND_MANSION_CHANCE;
            } else {
                // Other tables return before the registry lookup, so only these two need the
                // enchantment to resolve.
                return;
            }

            // getOrThrow fails the modification if the immortality key is not registered for this
            // load.
            Holder<Enchantment> immortality = registries
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ModEnchantments.IMMORTALITY);

            tableBuilder.withPool(createImmortalityBookPool(immortality, chance));
        });
    }

    private static LootPool.Builder createImmortalityBookPool(Holder<Enchantment> immortality, float chance) {
        // One roll with the enchantment fixed at level 1; the chance condition gates the whole
        // pool, so a failed check adds nothing.
        return LootPool.lootPool()
            .setRolls(ConstantValue.exactly(1.0F))
            .when(LootItemRandomChanceCondition.randomChance(chance))
            .add(LootItem.lootTableItem(Items.ENCHANTED_BOOK)
                .apply(new SetEnchantmentsFunction.Builder()
                    .withEnchantment(immortality, ConstantValue.exactly(1.0F))));
    }
}
