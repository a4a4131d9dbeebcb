/*
 * Explodes on its first hit, then stays in place as a timer that removes the lava it poured.
 * impact runs once on the server: it freezes the arrow, sets the cleanup count from the upgrade
 * level, explodes, and places lava source blocks on nearby surfaces, recording each one in
 * placedLava. tick then counts down and, at zero, turns any recorded block that still holds lava
 * back to air and discards the arrow. The flag, the count and the positions are all saved, so
 * cleanup still happens after a reload.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Arrow that detonates, burns the impacted area, and leaves temporary lava behind.
 */
public class LavaArrowEntity extends SpecialArrowEntity {
    private static final int LAVA_LIFETIME = 100;

    /**
     * Holds only positions where this arrow itself placed lava; because it is a set, each position
     * is recorded once.
     */
    private final Set<BlockPos> placedLava = new HashSet<>();
    private boolean impacted;
    private int cleanupTicks = LAVA_LIFETIME;

    public LavaArrowEntity(EntityType<? extends LavaArrowEntity> type, Level level) {
        super(type, level);
    }

    public LavaArrowEntity(Level level, double x, double y, double z, ItemStack itemStack, ItemStack weapon) {
        super(ModEntities.LAVA_ARROW, x, y, z, level, itemStack, weapon);
    }

    public LavaArrowEntity(Level level, LivingEntity shooter, ItemStack itemStack, ItemStack weapon) {
        super(ModEntities.LAVA_ARROW, shooter, level, itemStack, weapon);
    }

    @Override
    protected Item arrowItem() {
        return ModItems.LAVA_ARROW;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!impacted) {
            if (!isInGround()) {
                trail(serverLevel, ParticleTypes.DRIPPING_LAVA, 2, 0.07);
                // Flames appear only on even ticks, half as often as the dripping lava.
                if ((tickCount & 1) == 0) {
                    trail(serverLevel, ParticleTypes.FLAME, 1, 0.04);
                }
            }
            return;
        }

        setDeltaMovement(Vec3.ZERO);
        // Smoke appears on every eighth tick of the countdown, when the low three bits of the
        // count are zero.
        if ((cleanupTicks & 7) == 0) {
            serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY(), getZ(), 2, 0.4, 0.2, 0.4, 0.01);
        }

        cleanupTicks--;
        // Lava lasts LAVA_LIFETIME ticks plus 20 per upgrade level, so level 2 gives 140 ticks.
        if (cleanupTicks <= 0) {
            removeTemporaryLava(serverLevel);
            discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        impact();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        impact();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Impacted", impacted);
        output.putInt("CleanupTicks", cleanupTicks);
        // The set is copied into a list for the list codec; on load the positions are added back
        // into the set.
        output.store("PlacedLava", BlockPos.CODEC.listOf(), List.copyOf(placedLava));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        impacted = input.getBooleanOr("Impacted", false);
        cleanupTicks = input.getIntOr("CleanupTicks", LAVA_LIFETIME);
        input.read("PlacedLava", BlockPos.CODEC.listOf()).ifPresent(placedLava::addAll);
        if (impacted) {
            setNoGravity(true);
            setNoPhysics(true);
        }
    }

    private void impact() {
        if (!(level() instanceof ServerLevel serverLevel) || impacted) {
            return;
        }

        impacted = true;
        cleanupTicks = LAVA_LIFETIME + upgradeLevel() * 20;
        freezeAt(position());
        serverLevel.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.MAGMA_BLOCK.defaultBlockState()),
                getX(),
                getY(),
                getZ(),
                42,
                3.0,
                1.4,
                3.0,
                0.35
        );
        serverLevel.sendParticles(ParticleTypes.LAVA, getX(), getY(), getZ(), 24, 2.5, 1.2, 2.5, 0.2);
        // The explosion may start fires and breaks blocks the way TNT does.
        serverLevel.explode(this, getX(), getY(), getZ(), upgradedPower(10), true, Level.ExplosionInteraction.TNT);
        // Lava is placed after the explosion, so it sits on the blasted terrain instead of being
        // destroyed by the blast.
        createTemporaryLava(serverLevel, blockPosition());
    }

    private void createTemporaryLava(ServerLevel level, BlockPos center) {
        RandomSource random = level.getRandom();
        // Level 0 tries 16 spots 1.5 to 6.5 blocks out, and level 2 tries 22 spots 1.5 to 8.5
        // blocks out; some tries may fill nothing.
        int targetCount = 16 + upgradeLevel() * 3;
        double maxRadius = 5.0 + upgradeLevel();
        for (int i = 0; i < targetCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double distance = 1.5 + random.nextDouble() * maxRadius;
            int xOff = (int) Math.round(Math.cos(angle) * distance);
            int zOff = (int) Math.round(Math.sin(angle) * distance);
            // The search starts four blocks above the impact and runs at most twelve blocks down,
            // covering heights from +4 to −8.
            BlockPos targetPos = findSurface(level, center.offset(xOff, 4, zOff));
            // Skips spots with no surface and spots already filled, including ones this loop has
            // just turned to lava.
            if (targetPos == null || !level.getBlockState(targetPos).isAir()) {
                continue;
            }
            // A position is recorded only when its block actually changed, so cleanup touches only
            // blocks this arrow set.
            if (level.setBlockAndUpdate(targetPos, Blocks.LAVA.defaultBlockState())) {
                placedLava.add(targetPos.immutable());
            }
        }
    }

    private BlockPos findSurface(ServerLevel level, BlockPos start) {
        BlockPos.MutableBlockPos cursor = start.mutable();
        // Stops one above the world floor; the first solid block with a sturdy top wins and the
        // position above it is returned, or null if none is found.
        for (int y = start.getY(); y >= Math.max(level.getMinY() + 1, start.getY() - 12); y--) {
            cursor.setY(y);
            BlockState state = level.getBlockState(cursor);
            if (state.isSolid() && state.isFaceSturdy(level, cursor, Direction.UP)) {
                return cursor.above().immutable();
            }
        }
        return null;
    }

    private void removeTemporaryLava(ServerLevel level) {
        for (BlockPos pos : placedLava) {
            // Recorded positions that no longer hold lava, such as ones a player has filled in,
            // are left as they are.
            if (level.getBlockState(pos).is(Blocks.LAVA)) {
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            }
        }
        placedLava.clear();
    }
}
