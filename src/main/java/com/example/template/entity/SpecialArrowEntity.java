/*
 * Base class for custom arrows that name their item through one abstract hook and give subclasses
 * shared helpers for freezing in place, exploding, particle trails and upgrade scaling. The item
 * from arrowItem() backs both the stack picked up from the arrow and the stack it shows as. Every
 * upgrade helper reads the stack the arrow was created from and passes it to ArrowUpgradeData, so
 * an upgraded stack changes the values the subclasses use.
 */
package com.example.template.entity;

import com.example.template.upgrade.ArrowUpgradeData;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class SpecialArrowEntity extends AbstractArrow implements ItemSupplier {
    protected SpecialArrowEntity(EntityType<? extends SpecialArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    protected SpecialArrowEntity(
            EntityType<? extends SpecialArrowEntity> entityType,
            double x,
            double y,
            double z,
            Level level,
            ItemStack pickupItem,
            ItemStack weaponItem
    ) {
        super(entityType, x, y, z, level, pickupItem, weaponItem);
    }

    protected SpecialArrowEntity(
            EntityType<? extends SpecialArrowEntity> entityType,
            LivingEntity owner,
            Level level,
            ItemStack pickupItem,
            ItemStack weaponItem
    ) {
        super(entityType, owner, level, pickupItem, weaponItem);
    }

    /**
     * Single source for both getDefaultPickupItem and getItem, and each of those calls builds a
     * fresh stack from it.
     */
    protected abstract Item arrowItem();

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(arrowItem());
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(arrowItem());
    }

    /**
     * Velocity is zeroed and gravity and physics are turned off, so the arrow stays at the given
     * position instead of falling or colliding.
     */
    protected void freezeAt(Vec3 position) {
        setPos(position);
        setDeltaMovement(Vec3.ZERO);
        setNoGravity(true);
        setNoPhysics(true);
    }

    /**
     * One explosion-emitter particle is sent first, then a TNT-style explosion with this arrow as
     * its source. The arrow is discarded at the end, so callers should not use it after this
     * returns.
     */
    protected void explode(ServerLevel level, float power, boolean fire) {
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, getX(), getY(), getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.explode(this, getX(), getY(), getZ(), power, fire, Level.ExplosionInteraction.TNT);
        discard();
    }

    /**
     * The upgrade helpers all read the stack the arrow was created from, so an arrow keeps the
     * upgrade of the stack it came from.
     */
    protected int upgradeLevel() {
        return ArrowUpgradeData.getLevel(getPickupItemStackOrigin());
    }

    protected float upgradedPower(float basePower) {
        return ArrowUpgradeData.scalePower(getPickupItemStackOrigin(), basePower);
    }

    protected double upgradedEffect(double baseValue) {
        return ArrowUpgradeData.scaleEffect(getPickupItemStackOrigin(), baseValue);
    }

    protected int upgradedEffect(int baseValue) {
        return ArrowUpgradeData.scaleEffect(getPickupItemStackOrigin(), baseValue);
    }

    /**
     * The same spread is used on all three axes, with a small fixed particle speed of 0.01.
     */
    protected void trail(ServerLevel level, ParticleOptions particle, int count, double spread) {
        level.sendParticles(particle, getX(), getY(), getZ(), count, spread, spread, spread, 0.01D);
    }
}
