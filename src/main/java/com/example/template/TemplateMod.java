/*
 * Entry point of the mod: when the loader calls onInitialize, it registers the mod's items,
 * entities, menus, loot changes, networking, meteor storm command and event handlers, then hooks
 * the arrows into dispensers and the combat creative tab. ModItems.register() runs first, before
 * any item constant is passed to the dispenser and tab code further down. The static id helper
 * builds identifiers in the mod's own namespace for the rest of the code.
 */
package com.example.template;

import com.example.template.armor.BlastGuardProtection;
import com.example.template.command.MeteorStormCommand;
import com.example.template.command.MeteorStormManager;
import com.example.template.entity.SummonedWitherGuardEntity;
import com.example.template.event.GodslayerHandler;
import com.example.template.loot.ModLootTables;
import com.example.template.menu.FletchingUpgradeInteraction;
import com.example.template.network.MeteorStormNetworking;
import com.example.template.registry.ModEnchantments;
import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;
import com.example.template.registry.ModMenus;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.DispenserBlock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateMod implements ModInitializer {
    public static final String MOD_ID = "template_mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Identifier.withDefaultNamespace gives minecraft:combat, the key of the vanilla combat tab
     * that the listener below adds to.
     */
    private static final ResourceKey<CreativeModeTab> COMBAT_TAB =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("combat"));

    /**
     * Order inside this method matters only where a later call uses something an earlier call
     * registers. Items and entity types come before the attribute, dispenser and tab code that
     * refers to them.
     */
    @Override
    public void onInitialize() {
        ModItems.register();
        GodslayerHandler.register();
        ModEntities.register();
        // Living entities need a default attribute set registered for their entity type, so the
        // guard type gets the attributes built by createGuardAttributes right after the entity
        // types are registered.
        FabricDefaultAttributeRegistry.register(ModEntities.SUMMONED_WITHER_GUARD, SummonedWitherGuardEntity.createGuardAttributes());
        ModMenus.register();
        FletchingUpgradeInteraction.register();
        BlastGuardProtection.register();
        ModLootTables.register();
        MeteorStormNetworking.register();
        MeteorStormCommand.register();
        MeteorStormManager.register();

        // Lets a dispenser fire each of the ten arrow items as a projectile instead of dropping it
        // as an item.
        DispenserBlock.registerProjectileBehavior(ModItems.EXPLOSIVE_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.STRONG_EXPLOSIVE_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.ULTIMATE_EXPLOSIVE_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.CLUSTER_EXPLOSIVE_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.TIMED_EXPLOSIVE_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.HOMING_EXPLOSIVE_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.IMPLOSION_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.LAVA_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.DRILL_ARROW);
        DispenserBlock.registerProjectileBehavior(ModItems.ANTIMATTER_ARROW);

        // The listener runs each time the combat tab's contents are built, not once at startup. It
        // adds to the vanilla list rather than creating a tab of its own.
        CreativeModeTabEvents.modifyOutputEvent(COMBAT_TAB).register(output -> {
            // insertAfter keeps the argument order, so the sixteen items appear right after the
            // vanilla arrow in exactly this order: arrows, staves, then the four armor pieces.
            output.insertAfter(Items.ARROW,
                    ModItems.EXPLOSIVE_ARROW,
                    ModItems.STRONG_EXPLOSIVE_ARROW,
                    ModItems.ULTIMATE_EXPLOSIVE_ARROW,
                    ModItems.CLUSTER_EXPLOSIVE_ARROW,
                    ModItems.TIMED_EXPLOSIVE_ARROW,
                    ModItems.HOMING_EXPLOSIVE_ARROW,
                    ModItems.IMPLOSION_ARROW,
                    ModItems.LAVA_ARROW,
                    ModItems.DRILL_ARROW,
                    ModItems.ANTIMATTER_ARROW,
                    ModItems.METEOR_STAFF,
                    ModItems.WITHER_SKELETON_STAFF,
                    ModItems.BLAST_GUARD_HELMET,
                    ModItems.BLAST_GUARD_CHESTPLATE,
                    ModItems.BLAST_GUARD_LEGGINGS,
                    ModItems.BLAST_GUARD_BOOTS);
            // The enchanted books need the registry lookup from the tab's build context because
            // enchantments come from data-driven registries and cannot be looked up statically
            // here.
            HolderLookup.Provider registries = output.getContext().holders();
            // Anchoring on the boots, which the previous call just inserted, places the six books
            // directly after the armor set.
            output.insertAfter(ModItems.BLAST_GUARD_BOOTS, List.of(
                    ModEnchantments.createGodslayerBook(registries),
                    ModEnchantments.createImmortalityBook(registries),
                    ModEnchantments.createSharpnessPlusBook(registries, 5),
                    ModEnchantments.createPowerPlusBook(registries, 5),
                    ModEnchantments.createThornsPlusBook(registries, 3),
                    ModEnchantments.createUnbreakingPlusBook(registries, 3)));
        });

        LOGGER.info("Special arrows, staves, summoned guards, Blast Guard armor, and enchanted books loaded for Minecraft 26.2.");
    }

    /**
     * Example: id("explosive_arrow") yields template_mod:explosive_arrow.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
