/*
 * Creates 10000 wandering traders and checks that about one in a hundred (100 ± 30) offers an
 * enchanted book. Where one does, it must be the single book offer and the last in the list. It
 * costs 64 emeralds plus one netherite ingot and stores immortality level 1, with 1 use, 30 xp and
 * a 0.05 price multiplier.
 */
package com.example.template.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.template.registry.ModEnchantments;
import host.Host;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import org.junit.jupiter.api.Test;

class WanderingTraderMixinTest {
    @Test
    void aboutOneTraderInHundredEndsItsOffersWithTheImmortalityBook() {
        Host host = Host.start();
        var immortality = ModEnchantments.immortality(host.level().registryAccess());
        // Per-trader seeds come from one source seeded with 8, so the whole run is repeatable.
        RandomSource seeds = RandomSource.create(8);
        int withBook = 0;
        for (int i = 0; i < 10000; i++) {
            var trader = EntityType.WANDERING_TRADER.create(host.level(), EntitySpawnReason.NATURAL);
            // Reseeding happens before getOffers, so the offers each trader builds follow from
            // that fixed seed.
            trader.getRandom().setSeed(seeds.nextLong());
            MerchantOffers offers = trader.getOffers();
            List<MerchantOffer> books = offers.stream().filter(o -> o.getResult().is(Items.ENCHANTED_BOOK)).toList();
            if (books.isEmpty()) continue;
            withBook++;
            MerchantOffer book = offers.getLast();
            // The book offer must be the only enchanted-book offer and must be the last offer.
            assertEquals(List.of(book), books);
            assertEquals(new ItemCost(Items.EMERALD, 64), book.getItemCostA());
            assertEquals(Optional.of(new ItemCost(Items.NETHERITE_INGOT, 1)), book.getItemCostB());
            assertEquals(1, book.getResult().get(DataComponents.STORED_ENCHANTMENTS).getLevel(immortality));
            assertEquals(List.of(1, 30, 0.05F), List.of(book.getMaxUses(), book.getXp(), book.getPriceMultiplier()));
        }
        assertEquals(100, withBook, 30);
    }
}
