// Stand-in for Fabric API's ClientPlayNetworking: client receivers per payload type, fed by ServerPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    public static ServerPlayer localPlayer;

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<?> type, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(type.id());
        // The handler runs at once on the caller's thread, whereas Fabric API runs play receivers
        // on the client's main thread.
        if (handler != null) handler.receive(payload, Minecraft::getInstance);
    }

    @FunctionalInterface
    public interface Context {
        Minecraft client();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }
}
