// Stand-in for Minecraft's BuiltInLootTables: keys of vanilla tables; host builds them, running LootTableEvents.MODIFY on each.
package net.minecraft.world.level.storage.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class BuiltInLootTables {
    private static final ResourceKey<Registry<LootTable>> REGISTRY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("loot_table"));
    public static final ResourceKey<LootTable> FISHING = key("gameplay/fishing");
    public static final ResourceKey<LootTable> WOODLAND_MANSION = key("chests/woodland_mansion");
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = key("chests/simple_dungeon");

    private static ResourceKey<LootTable> key(String path) { return ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace(path)); }

    public static Map<ResourceKey<LootTable>, LootTable> build(HolderLookup.Provider registries) {
        Map<ResourceKey<LootTable>, LootTable.Builder> vanilla = new LinkedHashMap<>();
        // These tables hold small made-up pools, unlike Minecraft's vanilla tables, which come
        // from data pack files and hold many more entries and nested pools.
        vanilla.put(FISHING, LootTable.lootTable().withPool(pool(1, Items.COD, 17, Items.STRING, 2, Items.BONE, 1)));
        vanilla.put(WOODLAND_MANSION, LootTable.lootTable().withPool(pool(3, Items.EMERALD, 1, Items.STRING, 3, Items.BONE, 3)));
        vanilla.put(SIMPLE_DUNGEON, LootTable.lootTable().withPool(pool(2, Items.BONE, 10, Items.STRING, 10, Items.NETHERITE_INGOT, 1)));
        Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();
        vanilla.forEach((key, builder) -> {
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.VANILLA, registries);
            tables.put(key, builder.build());
        });
        return tables;
    }

    private static LootPool.Builder pool(int rolls, Object... itemsAndWeights) {
        LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(rolls));
        for (int i = 0; i < itemsAndWeights.length; i += 2)
            pool.add(LootItem.lootTableItem((Item) itemsAndWeights[i]).setWeight((Integer) itemsAndWeights[i + 1]));
        return pool;
    }
}
