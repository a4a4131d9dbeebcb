// Stand-in for Minecraft's MappedRegistry: a Registry kept in insertion order.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * A repeated id or value silently replaces the earlier entry. The game's registry throws on
     * duplicates, and also once it is frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        byId.put(k.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public T getValue(Identifier id) {
        Holder.Reference<T> r = byId.get(id);
        return r == null ? null : r.value();
    }

    @Override
    public Identifier getKey(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r == null ? null : r.key().location();
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return Optional.ofNullable(byId.get(k.location())); }

    @Override
    public Set<Identifier> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
}
