// Stand-in for Minecraft's ExtraCodecs: only the id-to-codec mapper is used.
package net.minecraft.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    public static class LateBoundIdMapper<I, V> {
        private final Map<I, V> byId = new LinkedHashMap<>();

        public LateBoundIdMapper<I, V> put(I id, V value) {
            byId.put(id, value);
            return this;
        }

        public V getValue(I id) { return byId.get(id); }
    }
}
