/*
 * A small firework-star projectile, spawned by the cluster arrow, that explodes once: either when
 * its fuse runs out or when it hits something after its first three ticks. The fuse counts down on
 * each server tick. The fuse and the power multiplier are saved with the entity and read back, so
 * a reloaded bomblet keeps its timing and strength. The exploded flag stops tick and onHit from
 * both setting it off.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;

public class ClusterBombletEntity extends ThrowableItemProjectile {
    /**
     * Fuse in ticks; the position constructor adds 0 to 10 random ticks, so bomblets created that
     * way burn for 18 to 28 ticks.
     */
    private static final int DEFAULT_FUSE = 18;

    private int fuse = DEFAULT_FUSE;
    private float powerMultiplier = 1.0F;
    private boolean exploded;

    public ClusterBombletEntity(
        final EntityType<? extends ClusterBombletEntity> type,
        final Level level
    ) {
        super(type, level);
    }

    public ClusterBombletEntity(final Level level, final double x, final double y, final double z) {
        super(ModEntities.CLUSTER_BOMBLET, x, y, z, level, new ItemStack(Items.FIREWORK_STAR));
        // The random spread keeps bomblets from one volley from all going off on the same tick.
        this.fuse = DEFAULT_FUSE + level.getRandom().nextInt(11);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.FIREWORK_STAR;
    }

    @Override
    protected double getDefaultGravity() {
        // Downward acceleration per tick, used by the projectile base class.
        return 0.055D;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel level) || this.exploded) {
            return;
        }

        // Smoke marks the bomblet while its fuse burns.
        level.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY(), this.getZ(), 2, 0.08D, 0.08D, 0.08D, 0.01D);
        // The fuse is decremented before the test, so a fuse of 18 goes off on the 18th server
        // tick.
        if (--this.fuse <= 0) {
            this.explode(level);
        }
    }

    @Override
    protected void onHit(final HitResult hitResult) {
        super.onHit(hitResult);
        // Hits during the first three ticks are ignored, leaving those to the fuse or a later hit.
        if (this.level() instanceof ServerLevel level && !this.exploded && this.tickCount > 3) {
            this.explode(level);
        }
    }

    @Override
    protected void addAdditionalSaveData(final ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Fuse", this.fuse);
        output.putFloat("PowerMultiplier", this.powerMultiplier);
    }

    @Override
    protected void readAdditionalSaveData(final ValueInput input) {
        super.readAdditionalSaveData(input);
        // Missing keys fall back to the default fuse and a multiplier of 1.
        this.fuse = input.getIntOr("Fuse", DEFAULT_FUSE);
        this.powerMultiplier = input.getFloatOr("PowerMultiplier", 1.0F);
    }

    public void setPowerMultiplier(final float powerMultiplier) {
        // The multiplier can only strengthen a bomblet: 0.5 is raised to 1.
        this.powerMultiplier = Math.max(1.0F, powerMultiplier);
    }

    private void explode(final ServerLevel level) {
        this.exploded = true;
        level.sendParticles(ParticleTypes.EXPLOSION, this.getX(), this.getY(), this.getZ(), 2, 0.2D, 0.2D, 0.2D, 0.0D);
        // The base radius of 3.5 is scaled, e.g. a multiplier of 1.4 gives 4.9.
        level.explode(this, this.getX(), this.getY(), this.getZ(), 3.5F * this.powerMultiplier, Level.ExplosionInteraction.TNT);
        this.discard();
    }
}
