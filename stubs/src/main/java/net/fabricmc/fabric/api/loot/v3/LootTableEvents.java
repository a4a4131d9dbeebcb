// Stand-in for Fabric API's LootTableEvents: lets mods change a loot table's builder as it loads.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class LootTableEvents {
    /**
     * Only MODIFY here; Fabric API also has REPLACE and ALL_LOADED.
     */
    public static final Event<Modify> MODIFY = EventFactory.createArrayBacked(Modify.class, ls -> (key, builder, source, registries) -> {
        for (Modify l : ls) l.modifyLootTable(key, builder, source, registries);
    });

    private LootTableEvents() {
    }

    @FunctionalInterface
    public interface Modify {
        void modifyLootTable(ResourceKey<LootTable> key, LootTable.Builder tableBuilder, LootTableSource source, HolderLookup.Provider registries);
    }
}
