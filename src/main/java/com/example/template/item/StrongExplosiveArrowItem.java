/*
 * Binds the explosive arrow item to StrongExplosiveArrowEntity by overriding both factory hooks.
 * Bow and crossbow shots arrive through the shooter overload with the one-item copy made in
 * createArrow, and dispenser shots arrive through the coordinate overload.
 */
package com.example.template.item;

import com.example.template.entity.StrongExplosiveArrowEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Fires StrongExplosiveArrowEntity; pickup, dispenser and tooltip handling come from
 * ExplosiveArrowItem.
 */
public class StrongExplosiveArrowItem extends ExplosiveArrowItem {
    public StrongExplosiveArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    protected AbstractArrow newArrow(Level level, LivingEntity shooter, ItemStack stack, ItemStack shotFrom) {
        return new StrongExplosiveArrowEntity(level, shooter, stack, shotFrom);
    }

    @Override
    protected AbstractArrow newArrow(Level level, double x, double y, double z, ItemStack stack) {
        // The null last argument means there is no launching item, since a dispenser has none.
        return new StrongExplosiveArrowEntity(level, x, y, z, stack, null);
    }
}
