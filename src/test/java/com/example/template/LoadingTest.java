/*
 * Starts a Host and checks that loading the mod registers what the game needs. The first test
 * counts items and entity types in the mod namespace, checks that the fletching_upgrade menu
 * exists, and checks that a summoned wither guard gets positive health and attack attributes. The
 * second test checks the order of mod items in the combat creative tab.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;
import host.Host;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadRegistersItemsEntitiesMenuAndGuardAttributes() {
        Host host = Host.start();
        long items = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(TemplateMod.MOD_ID)).count();
        long types = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals(TemplateMod.MOD_ID)).count();
        // These counts are exact, so adding or removing any item or entity type in the mod
        // namespace must update them.
        assertEquals(16, items);
        assertEquals(13, types);
        assertNotNull(BuiltInRegistries.MENU.getValue(TemplateMod.id("fletching_upgrade")));
        var guard = ModEntities.SUMMONED_WITHER_GUARD.create(host.level(), net.minecraft.world.entity.EntitySpawnReason.MOB_SUMMONED);
        assertTrue(guard.getMaxHealth() > 20.0F);
        assertTrue(guard.getAttributeValue(Attributes.ATTACK_DAMAGE) > 0.0D);
    }

    @Test
    void combatTabListsModItemsAfterArrowThenBooksAfterBoots() {
        Host host = Host.start();
        List<ItemStack> tab = CreativeModeTab.buildCombat(host.server().registryAccess());
        // Positions are relative to vanilla's arrow: the ten mod arrows fill +1 to +10, ending
        // with the antimatter arrow, the staff sits at +11 and the boots at +16.
        int arrow = indexOf(tab, Items.ARROW);
        assertEquals(ModItems.EXPLOSIVE_ARROW, tab.get(arrow + 1).getItem());
        assertEquals(ModItems.ANTIMATTER_ARROW, tab.get(arrow + 10).getItem());
        assertEquals(ModItems.METEOR_STAFF, tab.get(arrow + 11).getItem());
        assertEquals(ModItems.BLAST_GUARD_BOOTS, tab.get(arrow + 16).getItem());
        // subList's end is exclusive, so this covers the six books at +17 to +22, and each becomes
        // "path level" from its first stored enchantment, for example "godslayer 1".
        List<String> books = tab.subList(arrow + 17, arrow + 23).stream()
                .map(stack -> stack.get(DataComponents.STORED_ENCHANTMENTS).entrySet().iterator().next())
                .map(e -> ((Holder.Reference<?>) e.getKey()).key().location().getPath() + " " + e.getValue())
                .toList();
        assertEquals(List.of("godslayer 1", "immortality 1", "sharpness_plus 5", "power_plus 5", "thorns_plus 3", "unbreaking_plus 3"), books);
    }

    private static int indexOf(List<ItemStack> tab, net.minecraft.world.item.Item item) {
        for (int i = 0; i < tab.size(); i++) if (tab.get(i).getItem() == item) return i;
        // Throwing, rather than returning -1, makes a missing item fail with its name instead of
        // with an index error later.
        throw new AssertionError("missing " + item);
    }
}
