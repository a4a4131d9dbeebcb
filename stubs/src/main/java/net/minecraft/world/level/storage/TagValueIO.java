// Stand-in for Minecraft's tag-backed value input/output: one map of named values, written then read.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Getters give the fallback unless the stored value has exactly the asked type, so putInt then
 * getFloatOr gives the fallback, unlike Minecraft's tag input, which converts between number
 * types.
 */
public final class TagValueIO implements ValueOutput, ValueInput {
    public final Map<String, Object> map;

    private TagValueIO(Map<String, Object> map) { this.map = map; }

    public static TagValueIO output() { return new TagValueIO(new LinkedHashMap<>()); }

    public ValueInput toInput() { return new TagValueIO(new LinkedHashMap<>(map)); }

    private <T> T get(String key, Class<T> type, T fallback) {
        Object v = map.get(key);
        return type.isInstance(v) ? type.cast(v) : fallback;
    }

    @Override public void putBoolean(String key, boolean value) { map.put(key, value); }
    @Override public void putInt(String key, int value) { map.put(key, value); }
    @Override public void putFloat(String key, float value) { map.put(key, value); }
    @Override public void putDouble(String key, double value) { map.put(key, value); }
    @Override public void putString(String key, String value) { map.put(key, value); }
    @Override public <T> void store(String key, Codec<T> codec, T value) { map.put(key, codec.encode(value)); }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return get(key, Boolean.class, fallback); }
    @Override public int getIntOr(String key, int fallback) { return get(key, Integer.class, fallback); }
    @Override public float getFloatOr(String key, float fallback) { return get(key, Float.class, fallback); }
    @Override public double getDoubleOr(String key, double fallback) { return get(key, Double.class, fallback); }
    @Override public String getStringOr(String key, String fallback) { return get(key, String.class, fallback); }
    @Override public <T> Optional<T> read(String key, Codec<T> codec) { return Optional.ofNullable(map.get(key)).map(codec::decode); }
}
