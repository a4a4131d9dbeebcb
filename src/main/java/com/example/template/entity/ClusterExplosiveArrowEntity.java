/*
 * A special arrow that, on its first hit against an entity or block, explodes on the server and
 * releases a ring of bomblets, then removes itself. The central blast uses the inherited
 * upgradedPower helper on a base of 4. The number of bomblets and each bomblet's power multiplier
 * grow with the inherited upgradeLevel. The split flag makes sure only one hit callback produces
 * the effect.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ClusterExplosiveArrowEntity extends SpecialArrowEntity {
    /**
     * Set on the first split so a second hit callback does nothing.
     */
    private boolean split;

    public ClusterExplosiveArrowEntity(
        final EntityType<? extends ClusterExplosiveArrowEntity> type,
        final Level level
    ) {
        super(type, level);
    }

    public ClusterExplosiveArrowEntity(
        final Level level,
        final double x,
        final double y,
        final double z,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.CLUSTER_EXPLOSIVE_ARROW, x, y, z, level, pickupItem, weaponItem);
    }

    public ClusterExplosiveArrowEntity(
        final Level level,
        final LivingEntity shooter,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.CLUSTER_EXPLOSIVE_ARROW, shooter, level, pickupItem, weaponItem);
    }

    @Override
    protected Item arrowItem() {
        return ModItems.CLUSTER_EXPLOSIVE_ARROW;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level() instanceof ServerLevel level && !this.isInGround()) {
            // Firework sparks trail the arrow only on the server and only in flight.
            this.trail(level, ParticleTypes.FIREWORK, 1, 0.03D);
        }
    }

    @Override
    protected void onHitEntity(final EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        this.split();
    }

    @Override
    protected void onHitBlock(final BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        this.split();
    }

    private void split() {
        // Clients return here; only the server spawns explosions and bomblets.
        if (!(this.level() instanceof ServerLevel level) || this.split) {
            return;
        }

        this.split = true;
        final RandomSource random = level.getRandom();
        level.sendParticles(ParticleTypes.FIREWORK, this.getX(), this.getY(), this.getZ(), 28, 0.45D, 0.45D, 0.45D, 0.18D);
        level.explode(this, this.getX(), this.getY(), this.getZ(), this.upgradedPower(4.0F), Level.ExplosionInteraction.TNT);

        // Bomblets fan out evenly in a ring, with a little random jitter
        final int bombletCount = 8 + this.upgradeLevel() * 2;
        for (int index = 0; index < bombletCount; ++index) {
            // Base angles are spaced evenly, 45 degrees apart for 8 bomblets, plus up to 0.35
            // radians of random offset.
            final double angle = Math.PI * 2.0D * index / bombletCount + random.nextDouble() * 0.35D;
            // Horizontal speed ranges from 0.42 to 0.70, and upward speed from 0.28 to 0.64.
            final double horizontal = 0.42D + random.nextDouble() * 0.28D;
            // Each bomblet starts 0.25 blocks above the arrow's position.
            final ClusterBombletEntity bomblet = new ClusterBombletEntity(
                level,
                this.getX(),
                this.getY() + 0.25D,
                this.getZ()
            );
            bomblet.setOwner(this.getOwner());
            // Adds 0.2 per upgrade level, e.g. level 2 gives 1.4, and the bomblet's 3.5 radius
            // becomes 4.9.
            bomblet.setPowerMultiplier(1.0F + this.upgradeLevel() * 0.2F);
            bomblet.setDeltaMovement(
                Math.cos(angle) * horizontal,
                0.28D + random.nextDouble() * 0.36D,
                Math.sin(angle) * horizontal
            );
            level.addFreshEntity(bomblet);
        }
        // The arrow is removed after releasing its bomblets, so it cannot be picked up again.
        this.discard();
    }
}
