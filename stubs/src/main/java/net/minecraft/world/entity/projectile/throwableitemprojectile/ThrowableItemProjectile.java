// Stand-in for Minecraft's ThrowableItemProjectile: a thrown item that falls, moves and takes the first hit.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile implements ItemSupplier {
    private ItemStack item = ItemStack.EMPTY;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level, ItemStack stack) {
        this(type, level);
        setPos(x, y, z);
        item = stack.copy();
    }

    protected abstract Item getDefaultItem();
    @Override public ItemStack getItem() { return item.isEmpty() ? new ItemStack(getDefaultItem()) : item; }
    @Override protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        stepAndHit(0.99);
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        super.onHitBlock(hit);
        // Stops the projectile in place, whereas Minecraft's base class leaves its motion alone
        // and its subclasses usually discard themselves on impact.
        setDeltaMovement(Vec3.ZERO);
    }
}
