/*
 * Checks client hooks on a Host. Each mod entity type must have a renderer, and the fletching
 * upgrade menu must open its screen. Each "using_<arrow>" conditional model property must report
 * true only when a charged crossbow or a drawn bow holds that exact arrow.
 * ExplosiveArrowAmmoProperty is built from an index, so the order of ARROWS matters to the test.
 */
package com.example.template.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.TemplateMod;
import com.example.template.menu.FletchingUpgradeMenu;
import com.example.template.registry.ModItems;
import host.Host;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.WitherSkeletonRenderer;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperties;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientHooksTest {
    private static final List<Item> ARROWS = List.of(ModItems.EXPLOSIVE_ARROW, ModItems.STRONG_EXPLOSIVE_ARROW,
            ModItems.ULTIMATE_EXPLOSIVE_ARROW, ModItems.CLUSTER_EXPLOSIVE_ARROW, ModItems.TIMED_EXPLOSIVE_ARROW,
            ModItems.HOMING_EXPLOSIVE_ARROW, ModItems.IMPLOSION_ARROW, ModItems.LAVA_ARROW, ModItems.DRILL_ARROW, ModItems.ANTIMATTER_ARROW);
    /**
     * A new Host is started for each test instance and stopped after each test by stop.
     */
    private final Host host = Host.start();

    @AfterEach
    void stop() {
        host.stop();
    }

    private static ItemStack crossbow(Item arrow) {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(arrow)));
        return crossbow;
    }

    private static boolean get(ConditionalItemModelProperty property, ItemStack stack, ServerPlayer user) {
        // Passes a null level and seed 0. The crossbow checks also pass a null user, so those
        // answers must come from the stack's charged projectiles alone.
        return property.get(stack, null, user, 0, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
    }

    @Test
    void everyEntityTypeHasItsRendererAndTheMenuItsScreen() {
        // Each renderer is summarised as its ThrownItemRenderer scale plus " bright", as "wither",
        // or as "?". Arrow types rendered at scale 1.0 are filtered out, so only the three other
        // types remain, sorted by name.
        List<String> kinds = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals(TemplateMod.MOD_ID)).map(id -> {
            EntityRenderer<?> r = EntityRendererRegistry.get(BuiltInRegistries.ENTITY_TYPE.getValue(id)).create(new EntityRendererProvider.Context());
            String kind = r instanceof ThrownItemRenderer<?> t ? t.scale() + (t.fullBright() ? " bright" : "") : r instanceof WitherSkeletonRenderer ? "wither" : "?";
            return id.getPath() + " " + kind;
        }).filter(s -> !s.matches(".*arrow 1.0")).sorted().toList();
        assertEquals(List.of("cluster_bomblet 0.55 bright", "meteor 2.25 bright", "summoned_wither_guard wither"), kinds);
        var inventory = host.player().getInventory();
        assertInstanceOf(FletchingUpgradeScreen.class, MenuScreens.open(new FletchingUpgradeMenu(1, inventory, new BlockPos(0, 64, 0)), inventory, Component.literal("t")));
    }

    @Test
    void usingPropertiesMatchChargedCrossbowOrDrawnBowAmmo() {
        ServerPlayer player = host.player();
        ItemStack bow = new ItemStack(Items.BOW);
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        for (Item ammo : ARROWS) {
            // Ammo goes into inventory slot 1 and the bow in the main hand is drawn for one tick.
            // For every property, only the one matching this ammo must be true on both the charged
            // crossbow and the drawn bow, while an unused bow is always false.
            player.getInventory().setItem(1, new ItemStack(ammo, 4));
            player.startUsingItem(InteractionHand.MAIN_HAND);
            host.tick(1);
            for (Item arrow : ARROWS) {
                ConditionalItemModelProperty property = ConditionalItemModelProperties.ID_MAPPER
                        .getValue(TemplateMod.id("using_" + BuiltInRegistries.ITEM.getKey(arrow).getPath())).decode();
                assertEquals(arrow == ammo, get(property, crossbow(ammo), null), arrow + " crossbow " + ammo);
                assertEquals(arrow == ammo, get(property, bow, player), arrow + " bow " + ammo);
                assertFalse(get(property, new ItemStack(Items.BOW), player));
            }
            player.releaseUsingItem();
            // Once the bow is released it is no longer in use, so even the matching index reports
            // false.
            assertFalse(get(new ExplosiveArrowAmmoProperty(ARROWS.indexOf(ammo)), bow, player));
        }
        // 42 lies outside ARROWS' indices 0 to 9. The test expects it to match a crossbow charged
        // with the plain explosive arrow but not the drill arrow, and to report RED_CODEC as its
        // type.
        ExplosiveArrowAmmoProperty unknown = new ExplosiveArrowAmmoProperty(42);
        assertTrue(get(unknown, crossbow(ModItems.EXPLOSIVE_ARROW), null));
        assertFalse(get(unknown, crossbow(ModItems.DRILL_ARROW), null));
        assertSame(ExplosiveArrowAmmoProperty.RED_CODEC, unknown.type());
    }
}
