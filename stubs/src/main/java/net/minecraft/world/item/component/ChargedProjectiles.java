// Stand-in for Minecraft's ChargedProjectiles: the ammo stacks loaded into a crossbow.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ChargedProjectiles(List<ItemStack> items) {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());

    public static ChargedProjectiles of(ItemStack... stacks) { return new ChargedProjectiles(List.of(stacks)); }
    public boolean contains(Item item) { return items.stream().anyMatch(s -> s.is(item)); }
}
