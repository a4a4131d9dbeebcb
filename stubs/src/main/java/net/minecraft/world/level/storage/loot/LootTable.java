// Stand-in for Minecraft's LootTable: pools rolled into item stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) { this.pools = pools; }

    public static Builder lootTable() { return new Builder(); }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        // No table-level functions run and oversized stacks are not split here, unlike Minecraft.
        for (LootPool pool : pools) pool.addRandomItems(out::add, random);
        return out;
    }

    public static class Builder {
        private final List<LootPool.Builder> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) { pools.add(pool); return this; }
        public LootTable build() { return new LootTable(pools.stream().map(LootPool.Builder::build).toList()); }
    }
}
