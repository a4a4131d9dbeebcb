/*
 * An explosive arrow built directly on AbstractArrow rather than SpecialArrowEntity. On its first
 * hit against an entity or a block, it makes a TNT-style explosion on the server whose power of 12
 * is scaled by ArrowUpgradeData from the arrow's pickup stack, and then it removes itself. The
 * exploded flag keeps a second hit callback from causing another blast.
 */
package com.example.template.entity;

import com.example.template.registry.ModEntities;
import com.example.template.registry.ModItems;
import com.example.template.upgrade.ArrowUpgradeData;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ExplosiveArrowEntity extends AbstractArrow implements ItemSupplier {
    /**
     * Base power before ArrowUpgradeData.scalePower adjusts it.
     */
    private static final float EXPLOSION_POWER = 12.0F;

    /**
     * Set on the first explosion so that later hit callbacks return early.
     */
    private boolean exploded;

    public ExplosiveArrowEntity(final EntityType<? extends ExplosiveArrowEntity> type, final Level level) {
        super(type, level);
    }

    public ExplosiveArrowEntity(
        final Level level,
        final double x,
        final double y,
        final double z,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.EXPLOSIVE_ARROW, x, y, z, level, pickupItem, weaponItem);
    }

    public ExplosiveArrowEntity(
        final Level level,
        final LivingEntity shooter,
        final ItemStack pickupItem,
        final ItemStack weaponItem
    ) {
        super(ModEntities.EXPLOSIVE_ARROW, shooter, level, pickupItem, weaponItem);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // A fresh explosive-arrow stack is returned on each call.
        return new ItemStack(ModItems.EXPLOSIVE_ARROW);
    }

    @Override
    public ItemStack getItem() {
        // The ItemSupplier item is also the explosive arrow.
        return new ItemStack(ModItems.EXPLOSIVE_ARROW);
    }

    @Override
    protected void onHitEntity(final EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        this.explode();
    }

    @Override
    protected void onHitBlock(final BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        this.explode();
    }

    private void explode() {
        // Clients return here, so only the server creates the explosion.
        if (this.level().isClientSide() || this.exploded) {
            return;
        }

        this.exploded = true;
        this.level().explode(
            this,
            this.getX(),
            this.getY(),
            this.getZ(),
            ArrowUpgradeData.scalePower(this.getPickupItemStackOrigin(), EXPLOSION_POWER),
            Level.ExplosionInteraction.TNT
        );
        // Discarding keeps the arrow from lingering after the blast or being picked up.
        this.discard();
    }
}
