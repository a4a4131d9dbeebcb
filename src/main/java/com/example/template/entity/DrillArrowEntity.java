/*
 * A special arrow that, on hitting a block, tunnels forward along its flight direction, turning
 * breakable blocks into air, and then explodes at the end of the tunnel. An entity hit skips the
 * tunnel and explodes in place with a base power of 10. Both paths use the inherited explode and
 * upgradedPower helpers. The shared exploded flag lets only the first hit trigger an effect.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class DrillArrowEntity extends SpecialArrowEntity {
    /**
     * Base tunnel length in one-block steps before upgrades.
     */
    private static final int DRILL_DISTANCE = 7;

    /**
     * Set by whichever hit callback runs first; the other then does nothing.
     */
    private boolean exploded;

    public DrillArrowEntity(
        final EntityType<? extends DrillArrowEntity> type,
        final Level level
    ) {
        super(type, level);
    }

    public DrillArrowEntity(
        final Level level,
        final double x,
        final double y,
        final double z,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.DRILL_ARROW, x, y, z, level, pickupItem, weaponItem);
    }

    public DrillArrowEntity(
        final Level level,
        final LivingEntity shooter,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.DRILL_ARROW, shooter, level, pickupItem, weaponItem);
    }

    @Override
    protected Item arrowItem() {
        return ModItems.DRILL_ARROW;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level() instanceof ServerLevel level && !this.isInGround()) {
            // A dust trail is shown on the server while the arrow is in flight.
            this.trail(level, ParticleTypes.DUST_PLUME, 2, 0.045D);
        }
    }

    @Override
    protected void onHitEntity(final EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        if (this.level() instanceof ServerLevel level && !this.exploded) {
            this.exploded = true;
            this.explode(level, this.upgradedPower(10.0F), false);
        }
    }

    @Override
    protected void onHitBlock(final BlockHitResult hitResult) {
        // Flight direction must be read before the hit stops the arrow
        final Vec3 direction = this.getDeltaMovement().normalize();
        super.onHitBlock(hitResult);
        if (!(this.level() instanceof ServerLevel level) || this.exploded) {
            return;
        }
        this.exploded = true;

        // Two extra steps per upgrade level: level 1 gives 9, so samples are taken at steps 0
        // through 9.
        final int distance = DRILL_DISTANCE + this.upgradeLevel() * 2;
        Vec3 endpoint = hitResult.getLocation();
        for (int step = 0; step <= distance; ++step) {
            // Each sample lies a whole number of blocks from the exact hit point along the unit
            // flight direction.
            final Vec3 sample = hitResult.getLocation().add(direction.scale(step));
            final BlockPos pos = BlockPos.containing(sample);
            final BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                // Air is passed through: the endpoint moves forward but nothing is broken.
                endpoint = sample;
                continue;
            }
            // Unbreakable blocks stop the drill
            if (state.getDestroySpeed(level, pos) < 0.0F || state.is(Blocks.BEDROCK)) {
                // Stopping leaves the endpoint at the last cleared or empty sample, so the blast
                // happens before the unbreakable block.
                break;
            }
            // Break particles show the block's own texture where it was removed.
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), sample.x, sample.y, sample.z, 12, 0.4D, 0.4D, 0.4D, 0.16D);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            endpoint = sample;
        }

        // Moving the arrow to the end of the tunnel makes the following explosion happen deep
        // inside rather than at the surface.
        this.setPos(endpoint);
        level.sendParticles(ParticleTypes.DUST_PLUME, endpoint.x, endpoint.y, endpoint.z, 36, 1.5D, 1.0D, 1.5D, 0.22D);
        // The tunnel blast uses a base power of 12, higher than the entity-hit blast of 10.
        this.explode(level, this.upgradedPower(12.0F), false);
    }
}
