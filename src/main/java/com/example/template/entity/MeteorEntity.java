/*
 * A heavy, gravity-affected projectile shown as a magma block that explodes once, where it lands.
 * While it flies, each server tick draws a flame, smoke and lava trail. It is discarded once it
 * outlives 240 ticks or falls 8 blocks below the world floor. On its first server-side hit, impact
 * explodes with the stored power, scatters magma, lava and fire onto nearby surfaces, and discards
 * the entity. The power is clamped to 8 through 24 whenever it is set or loaded.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;

/**
 * A gravity-affected throwable projectile that explodes on impact and leaves
 * a small magma/lava/fire footprint nearby.
 */
public class MeteorEntity extends ThrowableItemProjectile {
    private static final float DEFAULT_EXPLOSION_POWER = 12.0F;
    private static final float MIN_EXPLOSION_POWER = 8.0F;
    private static final float MAX_EXPLOSION_POWER = 24.0F;
    private static final int MAX_LIFETIME_TICKS = 240;

    /**
     * Defaults to 12; setExplosionPower and loading clamp it, so 30 becomes 24 and 5 becomes 8.
     */
    private float explosionPower = DEFAULT_EXPLOSION_POWER;
    private boolean impacted;

    public MeteorEntity(EntityType<? extends MeteorEntity> type, Level level) {
        super(type, level);
    }

    public MeteorEntity(Level level, double x, double y, double z) {
        super(ModEntities.METEOR, x, y, z, level, new ItemStack(Items.MAGMA_BLOCK));
    }

    public void setExplosionPower(float power) {
        explosionPower = Mth.clamp(power, MIN_EXPLOSION_POWER, MAX_EXPLOSION_POWER);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.MAGMA_BLOCK;
    }

    @Override
    protected double getDefaultGravity() {
        // The downward acceleration per tick that the base projectile physics applies.
        return 0.085;
    }

    @Override
    public void tick() {
        super.tick();

        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (impacted) {
            return;
        }

        spawnTrail(serverLevel);

        // The lifetime check runs after the trail, so a meteor that never hits anything still
        // disappears instead of falling forever.
        if (tickCount > MAX_LIFETIME_TICKS || getY() < serverLevel.getMinY() - 8.0D) {
            discard();
        }
    }

    @Override
    protected void onHit(HitResult hitResult) {
        super.onHit(hitResult);

        // Hits on the client, and any hit after the first, do nothing.
        if (!(level() instanceof ServerLevel serverLevel) || impacted) {
            return;
        }

        impact(serverLevel);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putFloat("ExplosionPower", explosionPower);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing value falls back to 12 and an out-of-range one is clamped, just as
        // setExplosionPower does.
        explosionPower = Mth.clamp(input.getFloatOr("ExplosionPower", DEFAULT_EXPLOSION_POWER), MIN_EXPLOSION_POWER, MAX_EXPLOSION_POWER);
    }

    private void spawnTrail(ServerLevel level) {
        double x = getX();
        // Trail particles are raised 0.35 above the entity's position.
        double y = getY() + 0.35D;
        double z = getZ();

        level.sendParticles(ParticleTypes.FLAME, x, y, z, 5, 0.32D, 0.55D, 0.32D, 0.035D);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 2, 0.28D, 0.45D, 0.28D, 0.018D);

        // Lava particles appear only on even ticks.
        if ((tickCount & 1) == 0) {
            level.sendParticles(ParticleTypes.LAVA, x, y, z, 1, 0.22D, 0.25D, 0.22D, 0.02D);
        }
    }

    private void impact(ServerLevel level) {
        // Set first, so impact can run only once for each meteor.
        impacted = true;

        double x = getX();
        double y = getY();
        double z = getZ();

        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.MAGMA_BLOCK.defaultBlockState()), x, y, z, 36, 4.0D, 2.0D, 4.0D, 0.45D);

        level.explode(this, x, y, z, explosionPower, true, Level.ExplosionInteraction.TNT);
        // BlockPos.containing floors the coordinates to the block that holds the impact point.
        createMoltenSplash(level, BlockPos.containing(x, y, z));

        discard();
    }

    private void createMoltenSplash(ServerLevel level, BlockPos center) {
        RandomSource random = level.getRandom();
        // nextInt(9) returns 0 to 8, so there are 14 to 22 attempts.
        int targetCount = 14 + random.nextInt(9);

        for (int i = 0; i < targetCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0D;
            // The radius is 2 to 9 blocks; the square root pushes draws outward so spots spread
            // more evenly over the area, and a draw of 0.25 gives 2 + 0.5 × 7 = 5.5.
            double radius = 2.0D + Math.sqrt(random.nextDouble()) * 7.0D;
            // Offsets are floored, so negative values round away from zero: −2.3 becomes −3.
            int xOff = Mth.floor(Math.cos(angle) * radius);
            int zOff = Mth.floor(Math.sin(angle) * radius);

            // The search starts six blocks above the impact point.
            BlockPos targetPos = findSurface(level, center.offset(xOff, 6, zOff));
            if (targetPos == null || !level.getBlockState(targetPos).isAir()) {
                continue;
            }

            float roll = random.nextFloat();
            // Half of the spots become magma, a quarter become lava and a quarter fire, the last
            // only where fire can survive, so some attempts place nothing.
            if (roll < 0.50F) {
                level.setBlockAndUpdate(targetPos, Blocks.MAGMA_BLOCK.defaultBlockState());
            } else if (roll < 0.75F) {
                level.setBlockAndUpdate(targetPos, Blocks.LAVA.defaultBlockState());
            } else {
                BlockState fire = Blocks.FIRE.defaultBlockState();
                if (fire.canSurvive(level, targetPos)) {
                    level.setBlockAndUpdate(targetPos, fire);
                }
            }
        }
    }

    private BlockPos findSurface(ServerLevel level, BlockPos start) {
        BlockPos.MutableBlockPos cursor = start.mutable();
        // The scan covers at most 21 heights, from six above to fourteen below the impact, kept
        // one above the world floor and two below the top.
        int minY = Math.max(level.getMinY() + 1, start.getY() - 20);
        int maxY = Math.min(level.getMaxY() - 2, start.getY());

        for (int y = maxY; y >= minY; y--) {
            cursor.setY(y);
            BlockState state = level.getBlockState(cursor);
            if (state.isSolid() && state.isFaceSturdy(level, cursor, Direction.UP)) {
                return cursor.above().immutable();
            }
        }

        return null;
    }
}
