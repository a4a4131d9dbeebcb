// Stand-in for Minecraft's Holder: a value, either bare or registered under a key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }

    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        /**
         * The key and value are fixed when the reference is made, so value() never fails here. The
         * game's references can be unbound, and then value() throws.
         */
        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override
        public T value() { return value; }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        @Override
        public boolean equals(Object o) { return o instanceof Reference<?> r && r.key.equals(key); }

        @Override
        public int hashCode() { return key.hashCode(); }

        @Override
        public String toString() { return "Reference{" + key + "}"; }
    }
}
