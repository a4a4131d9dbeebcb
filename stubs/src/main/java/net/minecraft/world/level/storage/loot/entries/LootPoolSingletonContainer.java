// Stand-in for Minecraft's LootPoolSingletonContainer: a weighted entry making one stack, then its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    private final int weight;
    private final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(Builder<?> builder) {
        super(builder);
        weight = builder.weight;
        functions = builder.functions.stream().map(LootItemFunction.Builder::build).toList();
    }

    protected abstract ItemStack createItemStack(RandomSource random);

    /**
     * The weight is fixed here, unlike Minecraft, which adds quality times luck and floors the
     * result at zero.
     */
    @Override public int getWeight() { return weight; }

    @Override
    public void createItems(Consumer<ItemStack> out, RandomSource random) {
        ItemStack stack = createItemStack(random);
        for (LootItemFunction f : functions) stack = f.apply(stack, random);
        out.accept(stack);
    }

    protected static Builder<?> simpleBuilder(Function<Builder<?>, LootPoolSingletonContainer> factory) { return new Simple(factory); }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        final List<LootItemFunction.Builder> functions = new ArrayList<>();
        int weight = 1;

        public T apply(LootItemFunction.Builder function) { functions.add(function); return getThis(); }
        public T setWeight(int weight) { this.weight = weight; return getThis(); }
    }

    static final class Simple extends Builder<Simple> {
        private final Function<Builder<?>, LootPoolSingletonContainer> factory;

        Simple(Function<Builder<?>, LootPoolSingletonContainer> factory) { this.factory = factory; }
        @Override protected Simple getThis() { return this; }
        @Override public LootPoolEntryContainer build() { return factory.apply(this); }
    }
}
