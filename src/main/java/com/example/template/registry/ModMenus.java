/*
 * Registers the fletching-upgrade menu type as an extended menu that carries a block position from
 * server to client.
 */
package com.example.template.registry;

import com.example.template.TemplateMod;
import com.example.template.menu.FletchingUpgradeMenu;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {
    /**
     * When the menu opens, BlockPos.STREAM_CODEC sends the position to the client. There it is
     * decoded and passed to the factory as pos, so both sides build the menu for the same block.
     */
    public static final MenuType<FletchingUpgradeMenu> FLETCHING_UPGRADE = Registry.register(
            BuiltInRegistries.MENU,
            TemplateMod.id("fletching_upgrade"),
            new ExtendedMenuType<>(
                    (syncId, inventory, pos) -> new FletchingUpgradeMenu(syncId, inventory, pos),
                    BlockPos.STREAM_CODEC
            )
    );

    private ModMenus() {
    }

    /**
     * Only logs; calling it initializes the class so that the registration runs.
     */
    public static void register() {
        TemplateMod.LOGGER.info("Registered the fletching table arrow upgrade menu.");
    }
}
