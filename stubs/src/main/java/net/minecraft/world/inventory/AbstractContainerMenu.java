// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, clicks, shift-moves and closing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() { return menuType; }
    public ItemStack getCarried() { return carried; }

    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }

    protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, 9 + row * 9 + col, x + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, x + col * 18, y + 58));
    }

    public void broadcastChanges() {
        if (remote != null) for (int i = 0; i < slots.size(); i++) {
            Slot from = slots.get(i), to = remote.slots.get(i);
            // Minecraft sends changed slots to the client instead of copying them into another
            // menu.
            if (to.container != from.container) to.set(from.getItem().copy());
        }
    }
    public void slotsChanged(Container container) { broadcastChanges(); }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).getBlock() == block
            && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.getItem();
                if (there.isEmpty() || !ItemStack.isSameItemSameComponents(stack, there) || !slot.mayPlace(stack)) continue;
                int n = Math.min(stack.getCount(), slot.getMaxStackSize(there) - there.getCount());
                if (n <= 0) continue;
                there.grow(n);
                stack.shrink(n);
                slot.setChanged();
                moved = true;
            }
        }
        for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
            Slot slot = slots.get(reverse ? end - 1 - k : start + k);
            if (slot.hasItem() || !slot.mayPlace(stack)) continue;
            slot.set(stack.split(slot.getMaxStackSize(stack)));
            return true;
        }
        return moved;
    }

    public void clicked(int index, int button, ClickType type, Player player) {
        Slot slot = slots.get(index);
        if (type == ClickType.QUICK_MOVE) {
            // Repeats until quickMoveStack returns empty, whereas Minecraft also stops once the
            // slot no longer holds the same item as the moved stack.
            if (slot.mayPickup(player)) while (!quickMoveStack(player, index).isEmpty()) {}
            return;
        }
        // Other click types do nothing here, whereas Minecraft also handles swapping, throwing,
        // cloning, pickup-all and drag-splitting.
        if (type != ClickType.PICKUP) return;
        ItemStack there = slot.getItem();
        if (carried.isEmpty()) {
            if (there.isEmpty() || !slot.mayPickup(player)) return;
            ItemStack taken = slot.remove(button == 0 ? there.getCount() : (there.getCount() + 1) / 2);
            carried = taken;
            slot.onTake(player, taken);
        } else if (slot.mayPlace(carried)) {
            if (there.isEmpty() || ItemStack.isSameItemSameComponents(carried, there)) {
                int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - there.getCount());
                if (n <= 0) return;
                if (there.isEmpty()) slot.set(carried.split(n));
                else { there.grow(n); carried.shrink(n); slot.setChanged(); }
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack old = there;
                slot.set(carried);
                carried = old;
            }
        } else if (ItemStack.isSameItemSameComponents(carried, there) && slot.mayPickup(player)) {
            int n = Math.min(there.getCount(), carried.getMaxStackSize() - carried.getCount());
            if (n <= 0) return;
            ItemStack taken = slot.remove(n);
            carried.grow(taken.getCount());
            slot.onTake(player, taken);
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    public void removed(Player player) {
        // Whatever does not fit in the inventory is lost here, whereas Minecraft drops the
        // leftover into the world.
        if (!carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            // A stack that does not fully fit is lost here, whereas Minecraft drops the rest into
            // the world.
            if (!stack.isEmpty()) player.getInventory().add(stack);
        }
    }
}
