/*
 * Checks six enchantments that load into a fresh host's registries. Each must show its expected
 * display name, and its create...Book helper must give an enchanted book storing it at its own
 * maxLevel. So the levels passed (5, 5, 3, 3) must equal those maxima.
 */
package com.example.template.registry;

import static com.example.template.registry.ModEnchantments.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.Test;

class ModEnchantmentsTest {
    @Test
    void sixEnchantmentsLoadFromModDataAndMakeBooks() {
        HolderLookup.Provider r = Host.start().level().registryAccess();
        List<ItemStack> books = List.of(createImmortalityBook(r), createGodslayerBook(r), createSharpnessPlusBook(r, 5),
                createPowerPlusBook(r, 5), createThornsPlusBook(r, 3), createUnbreakingPlusBook(r, 3));
        // books, keys and names share one order, so index i ties each book to its key and name.
        var keys = List.of(IMMORTALITY, GODSLAYER, SHARPNESS_PLUS, POWER_PLUS, THORNS_PLUS, UNBREAKING_PLUS);
        List<String> names = List.of("Immortality", "Godslayer", "Sharpness Plus", "Power Plus", "Thorns Plus", "Unbreaking Plus");
        for (int i = 0; i < 6; i++) {
            var holder = r.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(keys.get(i));
            Enchantment e = holder.value();
            assertEquals(names.get(i), e.description().getString());
            // The level stored in the book is compared with the loaded enchantment's maxLevel, not
            // with a fixed number.
            assertEquals(e.maxLevel(), books.get(i).get(DataComponents.STORED_ENCHANTMENTS).getLevel(holder));
        }
    }
}
