// Stand-in for Fabric API's PayloadTypeRegistry: payload type id to its StreamCodec, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B> {
    /**
     * Only the play server-to-client registry exists here; Fabric API also has play
     * client-to-server and configuration registries.
     */
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<Identifier, StreamCodec<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> playS2C() {
        return PLAY_S2C;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException("Payload type already registered: " + type.id());
    }

    @SuppressWarnings("unchecked")
    <T> StreamCodec<? super B, T> codec(CustomPacketPayload.Type<?> type) {
        StreamCodec<? super B, ?> codec = codecs.get(type.id());
        if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + type.id());
        return (StreamCodec<? super B, T>) codec;
    }
}
