/*
 * Replaces a right-click on a fletching table with a custom upgrade menu. `register` hooks
 * `useFletchingTable` into Fabric's block-use event. That handler ignores off-hand clicks and
 * other blocks. On the server it opens a menu whose provider sends the clicked position to the
 * client and builds a `FletchingUpgradeMenu` tied to that position. Returning SUCCESS on both
 * sides marks the click as handled.
 */
package com.example.template.menu;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public final class FletchingUpgradeInteraction {
    private FletchingUpgradeInteraction() {
    }

    /**
     * Adds the handler to Fabric's block-use event; each call adds one more listener.
     */
    public static void register() {
        UseBlockCallback.EVENT.register(FletchingUpgradeInteraction::useFletchingTable);
    }

    private static InteractionResult useFletchingTable(Player player, Level level, InteractionHand hand, BlockHitResult hitResult) {
        // PASS leaves the click to vanilla and other listeners. The hand check keeps the handler
        // from acting for both hands on one click.
        if (hand != InteractionHand.MAIN_HAND || !level.getBlockState(hitResult.getBlockPos()).is(Blocks.FLETCHING_TABLE)) {
            return InteractionResult.PASS;
        }

        // Only the server opens the menu; the client still returns SUCCESS below, so its side of
        // the click is consumed too.
        if (player instanceof ServerPlayer serverPlayer) {
            // The position is captured by the anonymous provider, so an immutable copy is held
            // rather than whatever the hit result returns.
            BlockPos pos = hitResult.getBlockPos().immutable();
            serverPlayer.openMenu(new ExtendedMenuProvider<BlockPos>() {
                @Override
                public BlockPos getScreenOpeningData(ServerPlayer player) {
                    // Sent to the client when the screen opens, so its copy of the menu is built
                    // for the same table.
                    return pos;
                }

                @Override
                public Component getDisplayName() {
                    return Component.translatable("container.template_mod.fletching_upgrade");
                }

                @Override
                public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
                    return new FletchingUpgradeMenu(containerId, inventory, pos);
                }
            });
        }
        return InteractionResult.SUCCESS;
    }
}
