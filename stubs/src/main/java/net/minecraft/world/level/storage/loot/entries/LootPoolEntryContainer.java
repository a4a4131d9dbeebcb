// Stand-in for Minecraft's LootPoolEntryContainer: a loot pool entry with its own conditions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    private final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(Builder<?> builder) { conditions = builder.conditions.stream().map(LootItemCondition.Builder::build).toList(); }

    public boolean canRun(RandomSource random) { return conditions.stream().allMatch(c -> c.test(random)); }
    public abstract int getWeight();
    public abstract void createItems(Consumer<ItemStack> out, RandomSource random);

    public abstract static class Builder<T extends Builder<T>> {
        /**
         * No when method fills this list here, unlike Minecraft's entry builders, so these entries
         * carry no conditions.
         */
        final List<LootItemCondition.Builder> conditions = new ArrayList<>();

        protected abstract T getThis();
        public abstract LootPoolEntryContainer build();
    }
}
