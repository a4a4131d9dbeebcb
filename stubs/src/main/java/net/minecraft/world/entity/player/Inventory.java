// Stand-in for Minecraft's Inventory: the player's 36 slots (0-8 hotbar) and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SIZE = 36;
    public final Player player;
    private final ItemStack[] items = new ItemStack[SIZE];
    private int selected;

    public Inventory(Player player) { this.player = player; Arrays.fill(items, ItemStack.EMPTY); }

    public int getSelectedSlot() { return selected; }
    public ItemStack getSelectedItem() { return items[selected]; }

    /**
     * Counts only the 36 main slots, whereas Minecraft's Inventory also counts armor and offhand
     * slots, 41 in all.
     */
    @Override public int getContainerSize() { return SIZE; }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < SIZE ? items[slot] : ItemStack.EMPTY; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    @Override public ItemStack removeItem(int slot, int count) { return items[slot].isEmpty() ? ItemStack.EMPTY : items[slot].split(count); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = items[slot]; items[slot] = ItemStack.EMPTY; return s; }
    @Override public void setChanged() {}

    public boolean add(ItemStack stack) {
        // Merges from slot 0 upward, whereas Minecraft tries the selected and offhand stacks
        // first.
        for (int i = 0; i < SIZE && !stack.isEmpty(); i++) {
            ItemStack s = items[i];
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < SIZE && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) { items[i] = stack.copy(); stack.setCount(0); }
        }
        return stack.isEmpty();
    }
}
