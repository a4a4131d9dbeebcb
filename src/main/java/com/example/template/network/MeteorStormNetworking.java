package com.example.template.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sends the meteor storm state to clients. The client side receives it in TemplateModClient.
 */
public final class MeteorStormNetworking {
    private MeteorStormNetworking() {
    }

    /**
     * Must run before any send, since an unregistered payload type cannot be encoded.
     */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(MeteorStormStatePayload.TYPE, MeteorStormStatePayload.STREAM_CODEC);
    }

    public static void send(final ServerPlayer player, final boolean active, final int intensity) {
        ServerPlayNetworking.send(player, new MeteorStormStatePayload(active, intensity));
    }
}
