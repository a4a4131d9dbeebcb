// Stand-in for Minecraft's Slot: a view of one container slot inside a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    /**
     * The x and y arguments are dropped, whereas Minecraft's Slot keeps them as public fields.
     */
    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; }

    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack stack) { container.setItem(slot, stack); setChanged(); }
    public void setChanged() { container.setChanged(); }
    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean mayPickup(Player player) { return true; }
    public void onTake(Player player, ItemStack stack) { setChanged(); }
    public void onQuickCraft(ItemStack moved, ItemStack original) {}
    public int getMaxStackSize(ItemStack stack) { return Math.min(container.getMaxStackSize(), stack.getMaxStackSize()); }

    public ItemStack remove(int n) { return container.removeItem(slot, n); }
}
