/*
 * Steers an explosive arrow toward a living target chosen when a shooter fires it, then detonates
 * on its first hit. The shooter constructor ray-casts along the shooter's view and keeps only the
 * target's UUID. That UUID is saved and reloaded with the entity. On each server tick, tick draws
 * a particle trail and, once tickCount reaches 3, blends the current velocity toward the target's
 * eye position. onHitEntity and onHitBlock both call detonate, whose exploded flag also ends
 * further steering and trails.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Arrow that gently steers toward the target the shooter was looking at when fired.
 */
public class HomingExplosiveArrowEntity extends SpecialArrowEntity {
    private static final String TAG_TARGET = "HomingTarget";
    private static final double AIM_RANGE = 128;

    /**
     * Null when nothing was aimed at, when one of the other constructors made the entity, or when
     * a saved value failed to parse; the arrow then flies unsteered.
     */
    private UUID targetUuid;
    private boolean exploded;

    public HomingExplosiveArrowEntity(EntityType<? extends HomingExplosiveArrowEntity> type, Level level) {
        super(type, level);
    }

    public HomingExplosiveArrowEntity(Level level, double x, double y, double z, ItemStack itemStack, ItemStack weapon) {
        super(ModEntities.HOMING_EXPLOSIVE_ARROW, x, y, z, level, itemStack, weapon);
    }

    public HomingExplosiveArrowEntity(Level level, LivingEntity shooter, ItemStack itemStack, ItemStack weapon) {
        super(ModEntities.HOMING_EXPLOSIVE_ARROW, shooter, level, itemStack, weapon);
        // The target is picked once, at firing, so later changes in where the shooter looks have
        // no effect.
        LivingEntity target = findAimedTarget(shooter);
        if (target != null) {
            targetUuid = target.getUUID();
        }
    }

    @Override
    protected Item arrowItem() {
        return ModItems.HOMING_EXPLOSIVE_ARROW;
    }

    @Override
    public void tick() {
        super.tick();
        // Runs only on the server and stops once the arrow is lodged or has exploded, so a
        // grounded arrow is never pulled back out.
        if (!(level() instanceof ServerLevel serverLevel) || isInGround() || exploded) {
            return;
        }

        trail(serverLevel, ParticleTypes.ELECTRIC_SPARK, 2, 0.04);

        // For the first three ticks the arrow keeps its launch velocity unchanged.
        if (tickCount < 3) {
            return;
        }

        // The target is looked up by UUID on every tick; if it has unloaded, died or is not a
        // LivingEntity, this tick does no steering.
        Entity entity = targetUuid == null ? null : serverLevel.getEntity(targetUuid);
        if (!(entity instanceof LivingEntity target) || !target.isAlive()) {
            return;
        }

        Vec3 motion = getDeltaMovement();
        // Speed is never below 1.1, so a slowed arrow is sped back up: a motion of length 0.8 is
        // rescaled to 1.1.
        double speed = Math.max(1.1, motion.length());
        Vec3 desired = target.getEyePosition().subtract(position()).normalize().scale(speed);
        // The blend weight grows by 0.04 per upgrade level and caps at 0.42: level 0 gives 0.22,
        // level 3 gives 0.34, and level 5 or above gives 0.42.
        double strength = Math.min(0.42, 0.22 + upgradeLevel() * 0.04);
        Vec3 steered = motion.scale(1.0 - strength).add(desired.scale(strength));
        // Blending two diverging vectors gives a shorter one, so the result is renormalized to
        // keep the chosen speed.
        setDeltaMovement(steered.normalize().scale(speed));
    }

    private LivingEntity findAimedTarget(LivingEntity shooter) {
        Vec3 eyePosition = shooter.getEyePosition();
        Vec3 viewVector = shooter.getViewVector(1);
        double range = upgradedEffect(AIM_RANGE);
        Vec3 endPosition = eyePosition.add(viewVector.scale(range));

        BlockHitResult blockHit = level().clip(new ClipContext(
                eyePosition,
                endPosition,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                shooter
        ));
        // This is the squared distance to the first solid block, or MAX_VALUE when the ray hits
        // nothing, in which case any entity hit qualifies.
        double blockDistance = blockHit.getType() == HitResult.Type.MISS
                ? Double.MAX_VALUE
                : eyePosition.distanceToSqr(blockHit.getLocation());

        // Only living, non-allied entities other than the shooter are considered, inside a box
        // swept along the view ray and grown by one block.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                shooter,
                eyePosition,
                endPosition,
                shooter.getBoundingBox()
                        .expandTowards(viewVector.scale(range))
                        .inflate(1.0),
                candidate -> candidate instanceof LivingEntity living
                        && living.isAlive()
                        && candidate != shooter
                        && !shooter.isAlliedTo(candidate),
                0.0F
        );

        // Both distances are squared, so they compare directly; an entity at or behind the
        // blocking wall is rejected and the arrow gets no target.
        if (entityHit == null || eyePosition.distanceToSqr(entityHit.getLocation()) >= blockDistance) {
            return null;
        }
        return (LivingEntity) entityHit.getEntity();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (targetUuid != null) {
            output.putString(TAG_TARGET, targetUuid.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing tag reads as empty and leaves targetUuid as it was; a malformed string sets it
        // to null instead of failing the load.
        String target = input.getStringOr(TAG_TARGET, "");
        if (!target.isEmpty()) {
            try {
                targetUuid = UUID.fromString(target);
            } catch (IllegalArgumentException ignored) {
                targetUuid = null;
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        detonate();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        detonate();
    }

    private void detonate() {
        // Only the server explodes, and the flag turns any repeated hit callbacks into no-ops.
        if (!(level() instanceof ServerLevel serverLevel) || exploded) {
            return;
        }
        exploded = true;
        serverLevel.sendParticles(ParticleTypes.END_ROD, getX(), getY(), getZ(), 24, 0.6, 0.6, 0.6, 0.12);
        explode(serverLevel, upgradedPower(10), false);
    }
}
