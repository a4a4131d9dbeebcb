// Stand-in for Minecraft's ConstantValue: a fixed loot number.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) { return new ConstantValue(value); }
    @Override public float getFloat(RandomSource random) { return value; }
}
