// Stand-in for Minecraft's Stat: one counter of a stat type for one value.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
