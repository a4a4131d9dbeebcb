package com.example.template.network;

import com.example.template.TemplateMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server to client: whether a meteor storm is running and at which intensity. Intensity is 0 when
 * no storm runs.
 */
public record MeteorStormStatePayload(boolean active, int intensity) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MeteorStormStatePayload> TYPE =
            new CustomPacketPayload.Type<>(TemplateMod.id("meteor_storm_state"));
    /**
     * Field order on the wire: active, then intensity.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MeteorStormStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            MeteorStormStatePayload::active,
            ByteBufCodecs.VAR_INT,
            MeteorStormStatePayload::intensity,
            MeteorStormStatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
