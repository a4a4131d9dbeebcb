// Stand-in for Minecraft's SetEnchantmentsFunction: puts enchantments (stored ones on books) on a loot stack.
package net.minecraft.world.level.storage.loot.functions;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetEnchantmentsFunction implements LootItemFunction {
    private final Map<Holder<Enchantment>, NumberProvider> enchantments;

    SetEnchantmentsFunction(Map<Holder<Enchantment>, NumberProvider> enchantments) { this.enchantments = enchantments; }

    @Override
    public ItemStack apply(ItemStack stack, RandomSource random) {
        // A plain book stays a book here and takes normal enchantments, unlike Minecraft, which
        // first turns it into an enchanted book.
        DataComponentType<ItemEnchantments> type = stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
        ItemEnchantments e = stack.getOrDefault(type, ItemEnchantments.EMPTY);
        // Levels always replace the present ones here, where Minecraft can add to them and clamps
        // them to 0 through 255.
        for (Map.Entry<Holder<Enchantment>, NumberProvider> en : enchantments.entrySet()) e = e.withLevel(en.getKey(), en.getValue().getInt(random));
        stack.set(type, e);
        return stack;
    }

    public static class Builder implements LootItemFunction.Builder {
        private final Map<Holder<Enchantment>, NumberProvider> enchantments = new LinkedHashMap<>();

        public Builder withEnchantment(Holder<Enchantment> enchantment, NumberProvider level) { enchantments.put(enchantment, level); return this; }
        @Override public LootItemFunction build() { return new SetEnchantmentsFunction(new LinkedHashMap<>(enchantments)); }
    }
}
