// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload into bytes and hands them to the local client.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.playS2C().codec(payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().getServer().registryAccess());
        codec.encode(buf, payload);
        // Only localPlayer receives the payload, decoded at once; Fabric API sends it over any
        // player's connection.
        if (player == ClientPlayNetworking.localPlayer) ClientPlayNetworking.receive(payload.type(), codec.decode(buf));
    }

    public static PacketSender getSender(ServerPlayer player) {
        return new PacketSender() {};
    }
}
