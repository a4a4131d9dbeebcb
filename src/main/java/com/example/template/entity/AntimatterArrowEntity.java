/*
 * A special arrow that collapses on the server on its first hit against an entity or a block. The
 * collapse shows particle bursts, turns every non-air block within a 15-block sphere into air,
 * damages living entities within 7 blocks with falloff, and then removes the arrow. While flying,
 * it leaves portal and end-rod trails through the inherited trail helper. The collapsed flag makes
 * the effect run only once, even if more than one hit callback reaches it.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class AntimatterArrowEntity extends SpecialArrowEntity {
    /**
     * Radius in blocks of the erased sphere; the scan covers a 31 by 31 by 31 cube around the
     * impact block.
     */
    private static final int DELETION_RADIUS = 15;
    /**
     * Damage reach in blocks, measured from the arrow's exact position rather than the block it
     * sits in.
     */
    private static final double DAMAGE_RADIUS = 7.0D;

    /**
     * Set on the first collapse so that a later hit callback cannot run the effect again.
     */
    private boolean collapsed;

    public AntimatterArrowEntity(
        final EntityType<? extends AntimatterArrowEntity> type,
        final Level level
    ) {
        super(type, level);
    }

    public AntimatterArrowEntity(
        final Level level,
        final double x,
        final double y,
        final double z,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.ANTIMATTER_ARROW, x, y, z, level, pickupItem, weaponItem);
    }

    public AntimatterArrowEntity(
        final Level level,
        final LivingEntity shooter,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.ANTIMATTER_ARROW, shooter, level, pickupItem, weaponItem);
    }

    @Override
    protected Item arrowItem() {
        return ModItems.ANTIMATTER_ARROW;
    }

    @Override
    public void tick() {
        super.tick();
        // Trails are sent only from the server, and only while the arrow is still in flight.
        if (this.level() instanceof ServerLevel level && !this.isInGround()) {
            this.trail(level, ParticleTypes.PORTAL, 3, 0.08D);
            this.trail(level, ParticleTypes.END_ROD, 1, 0.03D);
        }
    }

    @Override
    protected void onHitEntity(final EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        this.collapse();
    }

    @Override
    protected void onHitBlock(final BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        this.collapse();
    }

    private void collapse() {
        // Clients return here, so only the server changes blocks and deals damage.
        if (!(this.level() instanceof ServerLevel level) || this.collapsed) {
            return;
        }

        this.collapsed = true;
        final double x = this.getX();
        final double y = this.getY();
        final double z = this.getZ();
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 220, 9.0D, 9.0D, 9.0D, 0.45D);
        level.sendParticles(ParticleTypes.END_ROD, x, y, z, 36, 1.6D, 1.6D, 1.6D, 0.24D);
        level.sendParticles(ParticleTypes.SONIC_BOOM, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        this.deleteBlocks(level, BlockPos.containing(x, y, z));
        this.damageNearby(level, x, y, z);
        // Discarding means the arrow is never left stuck in the ground to be picked up.
        this.discard();
    }

    private void deleteBlocks(final ServerLevel level, final BlockPos center) {
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Squared distances avoid a square root: offset (15,0,0) gives 225 and is kept, while
        // (11,11,0) gives 242 and is skipped.
        final int radiusSquared = DELETION_RADIUS * DELETION_RADIUS;
        for (int x = -DELETION_RADIUS; x <= DELETION_RADIUS; ++x) {
            for (int y = -DELETION_RADIUS; y <= DELETION_RADIUS; ++y) {
                for (int z = -DELETION_RADIUS; z <= DELETION_RADIUS; ++z) {
                    if (x * x + y * y + z * z > radiusSquared) {
                        continue;
                    }
                    pos.set(center.getX() + x, center.getY() + y, center.getZ() + z);
                    // Positions outside the world's height limits are skipped, and air is left
                    // alone to avoid needless block updates.
                    if (level.isInWorldBounds(pos) && !level.getBlockState(pos).isAir()) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 34);
                    }
                }
            }
        }
    }

    /**
     * Gathers candidates with a cube query, then filters them to a true sphere.
     */
    private void damageNearby(final ServerLevel level, final double x, final double y, final double z) {
        final AABB box = new AABB(
            x - DAMAGE_RADIUS, y - DAMAGE_RADIUS, z - DAMAGE_RADIUS,
            x + DAMAGE_RADIUS, y + DAMAGE_RADIUS, z + DAMAGE_RADIUS
        );
        final Entity owner = this.getOwner();
        for (final LivingEntity target : level.getEntitiesOfClass(
            LivingEntity.class,
            box,
            entity -> entity.isAlive() && entity != owner
        )) {
            // The cube's corners reach about 12 blocks from the center, so the real distance is
            // checked again.
            final double distance = Math.sqrt(target.distanceToSqr(x, y, z));
            if (distance > DAMAGE_RADIUS) {
                continue;
            }
            // Linear falloff from 60 at the center down to 12 at the edge
            final float damage = (float) (48.0D * (1.0D - distance / DAMAGE_RADIUS) + 12.0D);
            // Damage comes from an indirect magic source that names the arrow and its owner; at
            // 3.5 blocks it is 48 * 0.5 + 12 = 36.
            target.hurtServer(level, level.damageSources().indirectMagic(this, owner), damage);
        }
    }
}
