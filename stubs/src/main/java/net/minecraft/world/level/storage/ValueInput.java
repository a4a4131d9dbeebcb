// Stand-in for Minecraft's ValueInput: named values read back when an entity is loaded.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean fallback);
    int getIntOr(String key, int fallback);
    float getFloatOr(String key, float fallback);
    double getDoubleOr(String key, double fallback);
    String getStringOr(String key, String fallback);
    <T> Optional<T> read(String key, Codec<T> codec);
}
