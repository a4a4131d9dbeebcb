package com.example.template.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

/**
 * Drops one meteor from the sky onto a column. Used by the meteor staff and the meteor storm.
 */
public final class MeteorSpawner {
    /**
     * The meteor starts 60 to 80 blocks above the target, so it is seen falling for a while.
     */
    private static final double MIN_HEIGHT_ABOVE = 60.0D;
    private static final double EXTRA_HEIGHT_RANGE = 20.0D;

    private MeteorSpawner() {
    }

    /**
     * Note the argument order: x, z, then y. The owner may be null, as for storm meteors.
     */
    public static void spawn(ServerLevel level, Entity owner, double x, double z, double y, RandomSource random) {
        // Kept one block under the top of the world, so a target near the build limit still gets a
        // meteor inside the world.
        double spawnY = Math.min(y + MIN_HEIGHT_ABOVE + random.nextDouble() * EXTRA_HEIGHT_RANGE, level.getMaxY() - 1.0D);
        MeteorEntity meteor = new MeteorEntity(level, x, spawnY, z);
        meteor.setOwner(owner);
        // setExplosionPower clamps to 8..24, and this roll stays inside that range.
        meteor.setExplosionPower(8.0F + random.nextFloat() * 16.0F);
        // Straight down, so the meteor lands on the column it was aimed at; gravity speeds it up.
        meteor.setDeltaMovement(0.0D, -(1.0D + random.nextDouble()), 0.0D);
        level.addFreshEntity(meteor);
    }
}
