/*
 * Arrow that arms itself on its first hit and detonates after a countdown. While unarmed and in
 * flight it leaves a smoke trail each server tick. A block hit or an entity hit calls arm, which
 * sets the fuse length, records which entity was struck and pins the arrow in place. From then on,
 * each server tick keeps it still, follows the struck entity while that entity lives, emits sparks
 * and smoke, and counts the fuse down to the explosion. The armed flag and the remaining fuse go
 * into save data and are read back, so a reloaded arrow resumes its countdown.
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class TimedExplosiveArrowEntity extends SpecialArrowEntity {
    /**
     * Fuse length in ticks at upgrade level 0, and the fallback when saved data holds no fuse.
     */
    private static final int DEFAULT_FUSE = 60;

    private boolean armed;
    private int fuse = DEFAULT_FUSE;
    /**
     * Network id of the entity that was hit, or -1 before any hit or after a block hit; only read
     * while armed.
     */
    private int attachedEntityId = -1;

    public TimedExplosiveArrowEntity(EntityType<? extends TimedExplosiveArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    public TimedExplosiveArrowEntity(Level level, double x, double y, double z, ItemStack pickupItem, ItemStack weaponItem) {
        super(ModEntities.TIMED_EXPLOSIVE_ARROW, x, y, z, level, pickupItem, weaponItem);
    }

    public TimedExplosiveArrowEntity(Level level, LivingEntity owner, ItemStack pickupItem, ItemStack weaponItem) {
        super(ModEntities.TIMED_EXPLOSIVE_ARROW, owner, level, pickupItem, weaponItem);
    }

    @Override
    protected Item arrowItem() {
        return ModItems.TIMED_EXPLOSIVE_ARROW;
    }

    @Override
    public void tick() {
        super.tick();
        // Everything below runs only on the server, so particles are sent from there and the fuse
        // counts down in one place.
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!armed) {
            if (!isInGround()) {
                trail(serverLevel, ParticleTypes.SMOKE, 1, 0.025D);
            }
            return;
        }

        // When the struck entity is gone or dead, the arrow stays at its last position.
        if (attachedEntityId >= 0) {
            Entity target = serverLevel.getEntity(attachedEntityId);
            if (target != null && target.isAlive()) {
                // getY(0.65) places the arrow 65% of the way up the target's height.
                setPos(target.getX(), target.getY(0.65D), target.getZ());
            }
        }
        // Once armed, the arrow stays where it stuck (or follows the entity it hit) until the fuse runs out.
        setDeltaMovement(Vec3.ZERO);
        // Checked before the decrement, so a 60-tick fuse gives spark bursts at 60, 50, 40, 30, 20
        // and 10, six in all.
        if (fuse % 10 == 0) {
            serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, getX(), getY(), getZ(), 8, 0.22D, 0.22D, 0.22D, 0.035D);
        }
        serverLevel.sendParticles(ParticleTypes.SMOKE, getX(), getY(), getZ(), 1, 0.06D, 0.06D, 0.06D, 0.010D);

        // Pre-decrement: with fuse 60 the explosion fires on the 60th armed tick, when fuse
        // reaches 0.
        if (--fuse <= 0) {
            explode(serverLevel, upgradedPower(10.0F), false);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        arm(hitResult.getEntity().getId());
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        arm(-1);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Armed", armed);
        output.putInt("Fuse", fuse);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Missing keys fall back to unarmed with the default fuse.
        armed = input.getBooleanOr("Armed", false);
        fuse = input.getIntOr("Fuse", DEFAULT_FUSE);
        // A reloaded armed arrow has gravity and physics turned off again so it stays where it was
        // frozen.
        if (armed) {
            setNoGravity(true);
            setNoPhysics(true);
        }
    }

    private void arm(int entityId) {
        // The first hit wins: hits after arming change neither the fuse nor the attached entity.
        if (armed || level().isClientSide()) {
            return;
        }
        // Fuse examples: upgrade level 3 gives 60 - 24 = 36 ticks, level 5 gives 20, and level 6
        // gives 12, which is raised to 20.
        armed = true;
        attachedEntityId = entityId;
        // Higher upgrades shorten the fuse, never below 20 ticks.
        fuse = Math.max(20, DEFAULT_FUSE - upgradeLevel() * 8);
        freezeAt(position());
    }
}
