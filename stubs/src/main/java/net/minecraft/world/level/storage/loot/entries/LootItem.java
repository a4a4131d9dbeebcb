// Stand-in for Minecraft's LootItem: a loot entry giving one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item, Builder<?> builder) { super(builder); this.item = item; }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(Item item) { return simpleBuilder(b -> new LootItem(item, b)); }

    @Override protected ItemStack createItemStack(RandomSource random) { return new ItemStack(item); }
}
