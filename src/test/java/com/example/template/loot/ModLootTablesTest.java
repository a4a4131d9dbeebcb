/*
 * Rolls loot tables many times from one fixed seed and counts enchanted books that store
 * immortality at level 1. Fishing (40000 rolls) and woodland mansion (20000 rolls) must each give
 * about 200 books, that is 0.5% and 1% of rolls. Their total item counts must equal the ordinary
 * output plus the books, so each book is an extra drop. A simple dungeon table must stay free of
 * enchanted books.
 */
package com.example.template.loot;

import static net.minecraft.world.level.storage.loot.BuiltInLootTables.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.template.registry.ModEnchantments;
import host.Host;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.Test;

class ModLootTablesTest {
    private final Host host = Host.start();

    /**
     * One RandomSource seeded with 8 is shared across all rolls, so the counts repeat exactly
     * between runs. Each roll's items are appended to one list.
     */
    private List<ItemStack> roll(ResourceKey<LootTable> key, int times) {
        RandomSource random = RandomSource.create(8);
        List<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < times; i++) out.addAll(host.lootTables().get(key).getRandomItems(random));
        return out;
    }

    /**
     * Only enchanted books whose stored immortality level is exactly 1 are counted; other books
     * are ignored.
     */
    private long books(List<ItemStack> loot) {
        var immortality = ModEnchantments.immortality(host.level().registryAccess());
        return loot.stream().filter(s -> s.is(Items.ENCHANTED_BOOK)
                && s.get(DataComponents.STORED_ENCHANTMENTS).getLevel(immortality) == 1).count();
    }

    @Test
    void fishingAndMansionGiveImmortalityBookAtTheirChanceAsExtraDrop() {
        List<ItemStack> fishing = roll(FISHING, 40000), mansion = roll(WOODLAND_MANSION, 20000);
        long fishBooks = books(fishing), mansionBooks = books(mansion);
        // The allowed band is 155 to 245 books around the expected 200.
        assertEquals(200, fishBooks, 45);
        assertEquals(200, mansionBooks, 45);
        assertEquals(40000 + fishBooks, fishing.size());
        // Mansion rolls give exactly 3 ordinary items each, so 60000 plus the books.
        assertEquals(3 * 20000 + mansionBooks, mansion.size());
    }

    @Test
    void otherTablesAreUntouched() {
        List<ItemStack> dungeon = roll(SIMPLE_DUNGEON, 20000);
        // 20000 dungeon rolls give exactly 40000 items, two per roll, none of them enchanted
        // books.
        assertEquals(40000, dungeon.size());
        assertEquals(0, dungeon.stream().filter(s -> s.is(Items.ENCHANTED_BOOK)).count());
    }
}
