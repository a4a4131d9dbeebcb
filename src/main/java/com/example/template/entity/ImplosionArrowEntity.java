/*
 * Turns an arrow into a timed gravity well. The first hit on the server sets imploding and freezes
 * the arrow in place. From then on, each server tick stops its motion, drags nearby living
 * entities toward it and counts down. When the count reaches zero, it emits a sonic boom particle
 * and explodes. The flag and the remaining ticks are saved, and loading an imploding arrow turns
 * its gravity and physics off again so it stays put.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Arrow that stops at the impact point and pulls nearby entities inward before collapsing.
 */
public class ImplosionArrowEntity extends SpecialArrowEntity {
    private static final int IMPLOSION_TICKS = 36;
    private static final double PULL_RADIUS = 13.0;

    private boolean imploding;
    /**
     * Counts the server ticks of the implosion phase; 36 ticks is 1.8 seconds at 20 ticks per
     * second.
     */
    private int remainingTicks = IMPLOSION_TICKS;

    public ImplosionArrowEntity(EntityType<? extends ImplosionArrowEntity> type, Level level) {
        super(type, level);
    }

    public ImplosionArrowEntity(Level level, double x, double y, double z, ItemStack itemStack, ItemStack weapon) {
        super(ModEntities.IMPLOSION_ARROW, x, y, z, level, itemStack, weapon);
    }

    public ImplosionArrowEntity(Level level, LivingEntity shooter, ItemStack itemStack, ItemStack weapon) {
        super(ModEntities.IMPLOSION_ARROW, shooter, level, itemStack, weapon);
    }

    @Override
    protected Item arrowItem() {
        return ModItems.IMPLOSION_ARROW;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Before impact only a trail is drawn, and only while the arrow is in flight.
        if (!imploding) {
            if (!isInGround()) {
                trail(serverLevel, ParticleTypes.REVERSE_PORTAL, 2, 0.06);
            }
            return;
        }

        setDeltaMovement(Vec3.ZERO);
        pullEntities(serverLevel);
        serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL, getX(), getY(), getZ(), 18, 4.5, 4.5, 4.5, 0.16);

        // The decrement comes after the pull, so starting from 36 the entities are pulled 36
        // times, the last on the same tick as the explosion.
        remainingTicks--;
        if (remainingTicks <= 0) {
            serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, getX(), getY(), getZ(), 1, 0, 0, 0, 0);
            explode(serverLevel, upgradedPower(12), false);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        beginImplosion();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        beginImplosion();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Imploding", imploding);
        output.putInt("RemainingTicks", remainingTicks);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        imploding = input.getBooleanOr("Imploding", false);
        remainingTicks = input.getIntOr("RemainingTicks", IMPLOSION_TICKS);
        if (imploding) {
            setNoGravity(true);
            setNoPhysics(true);
        }
    }

    private void beginImplosion() {
        // Ignores any hit after the first and any hit on the client, so the countdown starts once.
        if (imploding || level().isClientSide()) {
            return;
        }
        imploding = true;
        freezeAt(position());
    }

    private void pullEntities(ServerLevel level) {
        Vec3 center = position();
        Entity shooter = getOwner();
        // The box grown by this radius includes its corners, so distance is checked again below to
        // keep the pull spherical.
        double radius = upgradedEffect(PULL_RADIUS);
        AABB area = getBoundingBox().inflate(radius);
        for (LivingEntity entity : level.getEntitiesOfClass(
                LivingEntity.class,
                area,
                living -> living.isAlive() && living != shooter
        )) {
            Vec3 toCenter = center.subtract(entity.position());
            double distance = toCenter.length();
            // Entities within 0.25 of the centre are skipped, because the direction to the centre
            // is unreliable that close.
            if (distance < 0.25 || distance > radius) {
                continue;
            }
            // Strength falls linearly from 0.52 at the centre to 0.18 at the edge, then grows by
            // 10% per upgrade level: halfway out at level 2 gives (0.18 + 0.17) × 1.2 = 0.42.
            double strength = 0.18 + (1.0 - distance / radius) * 0.34;
            strength *= 1.0 + upgradeLevel() * 0.10;
            Vec3 pull = toCenter.normalize().scale(strength);
            // The vertical pull is halved but kept at no less than 0.04, so entities are lifted
            // slightly even when the arrow is below them.
            entity.push(pull.x, Math.max(0.04, pull.y * 0.5), pull.z);
            // Marks the entity so the server sends its new velocity to clients, which players need
            // in order to feel the push.
            entity.hurtMarked = true;
        }
    }
}
