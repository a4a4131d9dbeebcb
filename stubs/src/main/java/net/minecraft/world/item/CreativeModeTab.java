// Stand-in for Minecraft's CreativeModeTab: host builds a tab's item list and lets Fabric listeners modify it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTab {
    /**
     * Minecraft keeps this key in CreativeModeTabs, not in CreativeModeTab.
     */
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("combat"));

    public static List<ItemStack> buildCombat(HolderLookup.Provider holders) {
        // Seven items only, far fewer than Minecraft's combat tab.
        return build(COMBAT, new ItemDisplayParameters(holders), Items.DIAMOND_SWORD, Items.NETHERITE_SWORD,
            Items.NETHERITE_AXE, Items.BOW, Items.CROSSBOW, Items.ARROW, Items.SPECTRAL_ARROW);
    }

    public static List<ItemStack> build(ResourceKey<CreativeModeTab> key, ItemDisplayParameters params, Item... vanilla) {
        List<ItemStack> list = new ArrayList<>();
        for (Item item : vanilla) list.add(new ItemStack(item));
        CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(new FabricCreativeModeTabOutput(params, list));
        return list;
    }

    public record ItemDisplayParameters(HolderLookup.Provider holders) {}
}
