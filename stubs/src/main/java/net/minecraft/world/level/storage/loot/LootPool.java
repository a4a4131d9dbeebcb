// Stand-in for Minecraft's LootPool: rolls n times, each roll picking one weighted entry, if its conditions pass.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final NumberProvider rolls;
    private final List<LootItemCondition> conditions;
    private final List<LootPoolEntryContainer> entries;

    private LootPool(Builder b) {
        rolls = b.rolls;
        conditions = b.conditions.stream().map(LootItemCondition.Builder::build).toList();
        entries = b.entries.stream().map(LootPoolEntryContainer.Builder::build).toList();
    }

    public static Builder lootPool() { return new Builder(); }

    public void addRandomItems(Consumer<ItemStack> out, RandomSource random) {
        for (LootItemCondition c : conditions) if (!c.test(random)) return;
        // The roll count leaves out bonus rolls and luck, and entry weights leave out quality,
        // unlike Minecraft, which adds both.
        for (int i = rolls.getInt(random); i > 0; i--) {
            List<LootPoolEntryContainer> open = entries.stream().filter(e -> e.canRun(random)).toList();
            int total = open.stream().mapToInt(LootPoolEntryContainer::getWeight).sum();
            if (total <= 0) continue;
            int pick = random.nextInt(total);
            for (LootPoolEntryContainer e : open) {
                if ((pick -= e.getWeight()) < 0) { e.createItems(out, random); break; }
            }
        }
    }

    public static class Builder {
        private NumberProvider rolls = ConstantValue.exactly(1.0F);
        private final List<LootItemCondition.Builder> conditions = new ArrayList<>();
        private final List<LootPoolEntryContainer.Builder<?>> entries = new ArrayList<>();

        public Builder setRolls(NumberProvider rolls) { this.rolls = rolls; return this; }
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition); return this; }
        public Builder add(LootPoolEntryContainer.Builder<?> entry) { entries.add(entry); return this; }
        public LootPool build() { return new LootPool(this); }
    }
}
