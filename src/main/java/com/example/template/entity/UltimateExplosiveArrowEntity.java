/*
 * Arrow whose first hit, on a block or an entity, sets off one oversized blast and then removes
 * the arrow. The blast runs as three stages in order on the server. First, a vanilla explosion
 * deals damage but breaks no blocks. Next, a pass replaces every non-air block inside a sphere
 * with air. Last, a sweep deals heavy explosion damage to living entities in a surrounding cube
 * and gives surviving players lasting debuffs. The pickup item's upgrade level widens the sphere
 * and the cube and lengthens the debuffs, while ArrowUpgradeData scales the blast power.
 */
package com.example.template.entity;

import com.example.template.armor.BlastGuardArmor;
import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;
import com.example.template.upgrade.ArrowUpgradeData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class UltimateExplosiveArrowEntity extends AbstractArrow implements ItemSupplier {
    private static final float EXPLOSION_POWER = 120.0F;
    /**
     * Base radius in blocks of the cleared sphere; each upgrade level adds 2.
     */
    private static final int FORCED_BLOCK_BREAK_RADIUS = 48;
    /**
     * Half-width of the damage cube at level 0; each upgrade level adds 8 blocks.
     */
    private static final double EFFECT_RADIUS = 128.0D;
    /**
     * 600 ticks, which is 30 seconds at 20 ticks per second; each upgrade level adds 60 ticks.
     */
    private static final int EFFECT_DURATION_TICKS = 20 * 30;

    /**
     * Set on the first detonation so a later hit callback cannot set off the blast again.
     */
    private boolean exploded;

    public UltimateExplosiveArrowEntity(EntityType<? extends UltimateExplosiveArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    public UltimateExplosiveArrowEntity(Level level, double x, double y, double z, ItemStack pickupItem, ItemStack weaponItem) {
        super(ModEntities.ULTIMATE_EXPLOSIVE_ARROW, x, y, z, level, pickupItem, weaponItem);
    }

    public UltimateExplosiveArrowEntity(Level level, LivingEntity owner, ItemStack pickupItem, ItemStack weaponItem) {
        super(ModEntities.ULTIMATE_EXPLOSIVE_ARROW, owner, level, pickupItem, weaponItem);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.ULTIMATE_EXPLOSIVE_ARROW);
    }

    /**
     * Both the default pickup item and the displayed item are a new stack of the ultimate arrow
     * item on each call.
     */
    @Override
    public ItemStack getItem() {
        return new ItemStack(ModItems.ULTIMATE_EXPLOSIVE_ARROW);
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        explode();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        explode();
    }

    private void explode() {
        // Client-side hits and repeat calls stop here, so the world changes happen once, on the
        // server.
        if (!(level() instanceof ServerLevel serverLevel) || exploded) {
            return;
        }
        exploded = true;
        // The position is copied before any stage runs, so all three stages share one center.
        double x = getX();
        double y = getY();
        double z = getZ();
        int upgradeLevel = ArrowUpgradeData.getLevel(getPickupItemStackOrigin());
        float power = ArrowUpgradeData.scalePower(getPickupItemStackOrigin(), EXPLOSION_POWER);
        // The explosion itself breaks no blocks; forceBreakBlocks clears the sphere afterwards.
        serverLevel.explode(this, x, y, z, power, Level.ExplosionInteraction.NONE);
        // At upgrade level 2 the sphere radius is 48 + 4 = 52, the effect cube half-width is 128 +
        // 16 = 144, and the debuff length is 600 + 120 = 720 ticks.
        forceBreakBlocks(serverLevel, BlockPos.containing(x, y, z), FORCED_BLOCK_BREAK_RADIUS + upgradeLevel * 2);
        damageAndCurseNearbyLiving(serverLevel, x, y, z, EFFECT_RADIUS + upgradeLevel * 8.0D, EFFECT_DURATION_TICKS + upgradeLevel * 3 * 20);
        // The arrow is removed only after all three stages, so it is not left in the world to be
        // picked up.
        discard();
    }

    private void forceBreakBlocks(ServerLevel serverLevel, BlockPos center, int radius) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // Comparing squared distances avoids a square root per block.
        int radiusSquared = radius * radius;
        // The loops scan the whole cube of side 2r+1 and skip its corners; at radius 48 that is
        // 97^3 = 912,673 positions checked.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSquared) {
                        continue;
                    }
                    mutablePos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    // Positions outside the world's build height are skipped, as are blocks that
                    // are already air.
                    if (serverLevel.isInWorldBounds(mutablePos) && !serverLevel.getBlockState(mutablePos).isAir()) {
                        // Flag 3 both notifies neighbouring blocks and sends the change to
                        // clients.
                        serverLevel.setBlock(mutablePos, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }
    }

    private void damageAndCurseNearbyLiving(ServerLevel serverLevel, double x, double y, double z, double effectRadius, int effectDuration) {
        // This is a cube, not a sphere: entities near its corners lie farther than effectRadius
        // from the center and are still hit.
        AABB box = new AABB(x - effectRadius, y - effectRadius, z - effectRadius, x + effectRadius, y + effectRadius, z + effectRadius);
        for (Entity entity : serverLevel.getEntities(this, box, candidate -> candidate instanceof LivingEntity)) {
            // The predicate already limits results to LivingEntity; the instanceof here binds the
            // typed variable, and dead entities are skipped.
            if (!(entity instanceof LivingEntity living) || !living.isAlive()) {
                continue;
            }

            // The damage source names this arrow as the direct cause and its owner, if any, as the
            // attacker.
            living.hurtServer(serverLevel, serverLevel.damageSources().explosion(this, getOwner()), 1000.0F);
            // Only players still alive after the 1000 damage receive the debuffs.
            if (living instanceof Player player && player.isAlive()) {
                // A full BlastGuard set cuts the duration to a fifth, with a 20-tick floor: 600
                // becomes 120, and any duration under 100 becomes 20.
                int protectedDuration = BlastGuardArmor.hasFullSet(player) ? Math.max(20, effectDuration / 5) : effectDuration;
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, protectedDuration, 0));
                player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, protectedDuration, 0));
                // Amplifier 1 makes this Poison II; blindness and nausea stay at level I.
                player.addEffect(new MobEffectInstance(MobEffects.POISON, protectedDuration, 1));
            }
        }
    }
}
