package com.example.template.item;

import com.example.template.entity.MeteorSpawner;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Calls a meteor down onto the block the player is looking at.
 */
public class MeteorStaffItem extends Item {
    /**
     * How far the aim reaches. Looking at nothing within this distance targets the end of the ray.
     */
    private static final double AIM_RANGE = 64.0D;

    public MeteorStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client spawns nothing but still returns SUCCESS. The server calls the meteor down.
        if (level instanceof ServerLevel serverLevel) {
            Vec3 eyePosition = player.getEyePosition();
            Vec3 endPosition = eyePosition.add(player.getViewVector(1.0F).scale(AIM_RANGE));
            BlockHitResult hit = level.clip(new ClipContext(
                eyePosition,
                endPosition,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
            ));
            Vec3 target = hit.getType() == HitResult.Type.MISS ? endPosition : hit.getLocation();
            // MeteorSpawner takes x, z, then y.
            MeteorSpawner.spawn(serverLevel, player, target.x, target.z, target.y, serverLevel.getRandom());
            player.awardStat(Stats.ITEM_USED.get(this));
        }
        return InteractionResult.SUCCESS;
    }
}
