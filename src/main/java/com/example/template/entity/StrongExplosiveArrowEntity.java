/*
 * Arrow that explodes on its first entity or block hit, using a TNT-style explosion whose base
 * power of 40 is scaled by the upgrade data on the stack it was fired from. Both hit callbacks run
 * the vanilla handling first and then call explode(). explode() acts only on the server and only
 * once per arrow, guarded by the exploded flag, and removes the arrow afterwards.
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

public class StrongExplosiveArrowEntity extends AbstractArrow implements ItemSupplier {
    private static final float EXPLOSION_POWER = 40.0F;

    /**
     * The flag is set before the blast, so a second hit callback on the same arrow returns without
     * another explosion.
     */
    private boolean exploded;

    public StrongExplosiveArrowEntity(EntityType<? extends StrongExplosiveArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    public StrongExplosiveArrowEntity(Level level, double x, double y, double z, ItemStack pickupItem, ItemStack weaponItem) {
        super(ModEntities.STRONG_EXPLOSIVE_ARROW, x, y, z, level, pickupItem, weaponItem);
    }

    public StrongExplosiveArrowEntity(Level level, LivingEntity owner, ItemStack pickupItem, ItemStack weaponItem) {
        super(ModEntities.STRONG_EXPLOSIVE_ARROW, owner, level, pickupItem, weaponItem);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.STRONG_EXPLOSIVE_ARROW);
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(ModItems.STRONG_EXPLOSIVE_ARROW);
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        // Vanilla entity-hit handling runs first, and the blast follows it.
        explode();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        explode();
    }

    private void explode() {
        // Clients return here, so only the server creates the explosion and removes the arrow.
        if (level().isClientSide() || exploded) {
            return;
        }
        exploded = true;
        level().explode(
                this,
                getX(),
                getY(),
                getZ(),
                ArrowUpgradeData.scalePower(getPickupItemStackOrigin(), EXPLOSION_POWER),
                Level.ExplosionInteraction.TNT
        );
        // Discarding right after the blast means the arrow can't land or be picked up afterwards.
        discard();
    }
}
