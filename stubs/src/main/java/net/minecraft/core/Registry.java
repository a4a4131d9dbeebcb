// Stand-in for Minecraft's Registry: id-to-value table of one kind of game object.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends HolderLookup.RegistryLookup<T> {
    static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        put(registry, id, value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value);
        return value;
    }

    private static <V> void put(Registry<V> registry, Identifier id, V value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.create(registry.key(), id), value);
    }

    ResourceKey<? extends Registry<T>> key();

    T getValue(Identifier id);

    Identifier getKey(T value);

    Set<Identifier> keySet();

}
