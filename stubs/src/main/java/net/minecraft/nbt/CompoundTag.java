// Stand-in for Minecraft's CompoundTag: named numeric values in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void putInt(String key, int v) { tags.put(key, v); }

    public void putLong(String key, long v) { tags.put(key, v); }

    public int getIntOr(String key, int def) { return tags.get(key) instanceof Number n ? n.intValue() : def; }

    public long getLongOr(String key, long def) { return tags.get(key) instanceof Number n ? n.longValue() : def; }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        c.tags.putAll(tags);
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    /**
     * Prints Java map form, such as {a=1}. The game prints SNBT instead, such as {a:1}.
     */
    @Override
    public String toString() { return tags.toString(); }
}
