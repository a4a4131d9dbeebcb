/*
 * A three-slot crafting menu: an upgradeable arrow and TNT go in, an upgraded copy of the arrow
 * comes out. Every change to the two inputs reaches `slotsChanged`, which rebuilds the result
 * preview. Taking the result consumes one arrow and that arrow's TNT cost, and this change
 * triggers another rebuild. Inputs are given back to the player when the menu closes, and the menu
 * stays valid only while a fletching table is at its position.
 */
package com.example.template.menu;

import com.example.template.registry.ModMenus;
import com.example.template.upgrade.ArrowUpgradeData;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class FletchingUpgradeMenu extends AbstractContainerMenu {
    private static final int ARROW_SLOT = 0;
    private static final int TNT_SLOT = 1;
    private static final int RESULT_SLOT = 2;
    /**
     * Player slots take menu indices 3 to 38; `PLAYER_END` is exclusive, and the last nine (30 to
     * 38) are the hotbar.
     */
    private static final int PLAYER_START = 3;
    private static final int PLAYER_END = 39;

    private final ContainerLevelAccess access;
    /**
     * Overriding `setChanged` routes every input edit into `slotsChanged`, keeping the result
     * preview in step with the inputs.
     */
    private final Container inputs = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            FletchingUpgradeMenu.this.slotsChanged(this);
        }
    };
    /**
     * The result only holds a preview derived from the inputs, so `removed` does not return it to
     * the player.
     */
    private final Container result = new SimpleContainer(1);

    /**
     * Used by the opening provider on the server and with the synced position on the client.
     */
    public FletchingUpgradeMenu(int containerId, Inventory inventory, BlockPos pos) {
        this(containerId, inventory, ContainerLevelAccess.create(inventory.player.level(), pos));
    }

    public FletchingUpgradeMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(ModMenus.FLETCHING_UPGRADE, containerId);
        this.access = access;

        addSlot(new Slot(this.inputs, ARROW_SLOT, 21, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return ArrowUpgradeData.isUpgradeable(stack);
            }
        });
        addSlot(new Slot(this.inputs, TNT_SLOT, 59, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() == Items.TNT;
            }
        });
        addSlot(new Slot(this.result, 0, 111, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            // Re-checks the inputs so a preview cannot be taken once the ingredients no longer
            // suffice.
            @Override
            public boolean mayPickup(Player player) {
                return FletchingUpgradeMenu.this.canCraft();
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Ingredients are consumed first; this marks the inputs changed, which recomputes
                // the result for the next craft.
                FletchingUpgradeMenu.this.consumeIngredients();
                super.onTake(player, stack);
            }
        });

        // Adds the 36 player slots at indices 3 to 38, after the three menu slots, so the index
        // constants depend on this order.
        addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        updateResult();
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.access, player, Blocks.FLETCHING_TABLE);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = this.slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack source = slot.getItem();
        ItemStack original = source.copy();
        if (slotIndex == RESULT_SLOT) {
            // The crafted arrow goes into the player slots, searched from the end (hotbar first)
            // because reverse is true.
            if (!moveItemStackTo(source, PLAYER_START, PLAYER_END, true)) {
                return ItemStack.EMPTY;
            }
            slot.onQuickCraft(source, original);
        } else if (slotIndex >= PLAYER_START) {
            if (ArrowUpgradeData.isUpgradeable(source)) {
                // Range ends are exclusive, so `ARROW_SLOT` to `TNT_SLOT` targets slot 0 alone;
                // likewise TNT goes only to slot 1.
                if (!moveItemStackTo(source, ARROW_SLOT, TNT_SLOT, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (source.getItem() == Items.TNT) {
                if (!moveItemStackTo(source, TNT_SLOT, RESULT_SLOT, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex < PLAYER_END - 9) {
                if (!moveItemStackTo(source, PLAYER_END - 9, PLAYER_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(source, PLAYER_START, PLAYER_END - 9, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(source, PLAYER_START, PLAYER_END, false)) {
            return ItemStack.EMPTY;
        }

        if (source.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // If nothing moved, returning EMPTY ends the shift-click loop.
        if (source.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }

        // For the result slot this consumes the ingredients via the `onTake` override.
        slot.onTake(player, source);
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Returns unused arrow and TNT to the player; the access holds a level, so this runs.
        this.access.execute((level, pos) -> clearContainer(player, this.inputs));
    }

    public ItemStack getArrowStack() {
        return this.inputs.getItem(ARROW_SLOT);
    }

    /**
     * Gives 0 when the arrow slot is empty instead of asking for the cost of an empty stack.
     */
    public int getRequiredTnt() {
        ItemStack arrow = getArrowStack();
        return arrow.isEmpty() ? 0 : ArrowUpgradeData.getTntCost(arrow);
    }

    public boolean canCraft() {
        ItemStack arrow = getArrowStack();
        ItemStack tnt = this.inputs.getItem(TNT_SLOT);
        // All three must hold; for example, an arrow costing 3 with 2 TNT in the slot gives false.
        return ArrowUpgradeData.isUpgradeable(arrow)
                && tnt.getItem() == Items.TNT
                && tnt.getCount() >= ArrowUpgradeData.getTntCost(arrow);
    }

    private void updateResult() {
        // `broadcastChanges` syncs the new preview to the client right away.
        this.result.setItem(0, canCraft() ? ArrowUpgradeData.createUpgradedCopy(getArrowStack()) : ItemStack.EMPTY);
        broadcastChanges();
    }

    private void consumeIngredients() {
        ItemStack arrow = this.inputs.getItem(ARROW_SLOT);
        ItemStack tnt = this.inputs.getItem(TNT_SLOT);
        // The cost is read before shrinking, since shrinking a single arrow empties the stack and
        // the cost would then be read from an empty stack.
        int cost = ArrowUpgradeData.getTntCost(arrow);
        arrow.shrink(1);
        tnt.shrink(cost);
        this.inputs.setChanged();
    }
}
