/*
 * Staff that, when used on the server, summons seven wither guards around the player in a fixed
 * formation and role order. It then applies a cooldown in survival mode and plays particles and a
 * sound. findSpawnPositions turns each formation offset, relative to the player's facing, into a
 * ground position. findOpenPosition then shifts that position to a nearby spot with two air blocks
 * over a solid block. Guards and positions are paired by index, so SUMMON_ORDER and the offset
 * table must stay the same length.
 */
package com.example.template.item;

import com.example.template.entity.SummonedWitherGuardEntity;
import com.example.template.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class WitherSkeletonStaffItem extends Item {
    /**
     * 6000 ticks is five minutes at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 6000;
    /**
     * Role for each summon, indexed in step with the offsets in findSpawnPositions.
     */
    private static final SummonedWitherGuardEntity.GuardRole[] SUMMON_ORDER = {
        SummonedWitherGuardEntity.GuardRole.SWORD,
        SummonedWitherGuardEntity.GuardRole.ARCHER,
        SummonedWitherGuardEntity.GuardRole.AXE,
        SummonedWitherGuardEntity.GuardRole.SWORD,
        SummonedWitherGuardEntity.GuardRole.ARCHER,
        SummonedWitherGuardEntity.GuardRole.AXE,
        SummonedWitherGuardEntity.GuardRole.SWORD
    };

    public WitherSkeletonStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only survival players are blocked by and given a cooldown; creative, adventure and
        // spectator players skip both.
        boolean survival = player.gameMode() == GameType.SURVIVAL;
        if (survival && player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.FAIL;
        }

        if (level instanceof ServerLevel serverLevel) {
            List<BlockPos> spawnPositions = findSpawnPositions(serverLevel, player);
            for (int index = 0; index < SUMMON_ORDER.length; index++) {
                SummonedWitherGuardEntity summon = ModEntities.SUMMONED_WITHER_GUARD.create(
                    serverLevel,
                    EntitySpawnReason.MOB_SUMMONED
                );
                // A failed create skips only that slot; positions are still read by loop index, so
                // the remaining guards keep their places.
                if (summon == null) {
                    continue;
                }
                BlockPos pos = spawnPositions.get(index);
                // Centered on the block and turned to player yaw plus 180, so guards in front of
                // the player face back toward them.
                summon.snapTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, player.getYRot() + 180.0F, 0.0F);
                // The last argument steps by 7 per guard: 0, 7, 14 and so on up to 42.
                summon.configure(serverLevel, player, SUMMON_ORDER[index], index * 7);
                serverLevel.addFreshEntity(summon);
            }
            if (survival) {
                // The cooldown is added only on the server, after all summons have been spawned.
                player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
            }
            player.awardStat(Stats.ITEM_USED.get(this));
            serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, player.getX(), player.getY(0.5D), player.getZ(), 42, 2.2D, 0.25D, 2.2D, 0.05D);
            serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 0.75F, 1.25F);
        }
        return InteractionResult.SUCCESS;
    }

    private static List<BlockPos> findSpawnPositions(ServerLevel level, Player player) {
        List<BlockPos> positions = new ArrayList<>(SUMMON_ORDER.length);
        // front is the horizontal facing and side is its clockwise neighbour; for example, facing
        // north gives side east.
        Direction front = player.getDirection();
        Direction side = front.getClockWise();
        // Each pair is {sideways, forward} in blocks: one slot 3 ahead, two at 3 across and 2
        // ahead, two at 4 across level with the player, and two at 2 across and 2 behind.
        int[][] offsets = {
            {0, 3},
            {-3, 2},
            {3, 2},
            {-4, 0},
            {4, 0},
            {-2, -2},
            {2, -2}
        };
        for (int[] offset : offsets) {
            // Example: facing south (z step +1) makes side west (x step -1), so offset {-3, 2}
            // gives x = player x + 3 and z = player z + 2.
            int x = Mth.floor(player.getX()) + side.getStepX() * offset[0] + front.getStepX() * offset[1];
            int z = Mth.floor(player.getZ()) + side.getStepZ() * offset[0] + front.getStepZ() * offset[1];
            // The heightmap gives the first Y above the top motion-blocking block, ignoring
            // leaves.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // Fall back to the player's height when the surface is too far above or below
            if (Math.abs(y - Mth.floor(player.getY())) > 6) {
                y = Mth.floor(player.getY());
            }
            BlockPos candidate = new BlockPos(x, y, z);
            positions.add(findOpenPosition(level, candidate));
        }
        return positions;
    }

    private static BlockPos findOpenPosition(ServerLevel level, BlockPos origin) {
        // Searches squares of growing size on the same Y out to radius 3. Inner cells are checked
        // again at each larger radius, and the first match in dx-then-dz order wins.
        for (int radius = 0; radius <= 3; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos candidate = origin.offset(dx, 0, dz);
                    // Needs air at the feet and head and a non-air block underneath to stand on.
                    if (level.getBlockState(candidate).isAir()
                        && level.getBlockState(candidate.above()).isAir()
                        && !level.getBlockState(candidate.below()).isAir()) {
                        return candidate;
                    }
                }
            }
        }
        // If no open spot is found within radius 3, the original position is kept even when it is
        // blocked.
        return origin;
    }
}
