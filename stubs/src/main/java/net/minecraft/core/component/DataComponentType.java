// Stand-in for Minecraft's DataComponentType: a named key into an item stack's component map.
package net.minecraft.core.component;

public interface DataComponentType<T> {
    static <T> DataComponentType<T> named(String name) { return new Named<>(name); }

    record Named<T>(String name) implements DataComponentType<T> {
        @Override
        public String toString() { return "minecraft:" + name; }
    }
}
