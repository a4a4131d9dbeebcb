// Stand-in for Minecraft's AbstractArrow: flies with gravity, sticks in blocks, hurts entities by 2 x speed, keeps its pickup stack.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    private ItemStack pickupItemStack;
    private double baseDamage = 2.0;
    private boolean inGround;
    private BlockPos stuckIn;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        pickupItemStack = getDefaultPickupItem();
    }

    /**
     * The weapon argument is ignored here, whereas Minecraft keeps it as the firing weapon for
     * enchantment effects such as piercing.
     */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItem, ItemStack weapon) {
        this(type, level);
        pickupItemStack = pickupItem.copy();
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem, ItemStack weapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItem, weapon);
        setOwner(owner);
        if (owner instanceof Player p) pickup = p.isCreative() ? Pickup.CREATIVE_ONLY : Pickup.ALLOWED;
    }

    protected abstract ItemStack getDefaultPickupItem();
    protected ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
    protected boolean isInGround() { return inGround; }
    public void setNoPhysics(boolean b) { noPhysics = b; }
    @Override protected double getDefaultGravity() { return 0.05; }

    @Override
    public void tick() {
        super.tick();
        if (inGround && !noPhysics) {
            if (stuckIn == null || !level().getBlockState(stuckIn).isAir()) {
                if (++life >= 1200) discard();
                return;
            }
            inGround = false;
        }
        stepAndHit(0.99);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        Entity target = hit.getEntity();
        Entity owner = getOwner();
        float damage = (float) Math.ceil(baseDamage * getDeltaMovement().length());
        if (level() instanceof ServerLevel sl) target.hurtServer(sl, damageSources().arrow(this, owner != null ? owner : this), damage);
        // Always bounces back and keeps flying, even after a successful hit, whereas Minecraft
        // discards a non-piercing arrow that hurts its target and bounces it only when the hurt
        // fails.
        setDeltaMovement(getDeltaMovement().scale(-0.1));
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        super.onHitBlock(hit);
        Vec3 m = getDeltaMovement();
        setPos(hit.getLocation().subtract(m.normalize().scale(0.05)));
        setDeltaMovement(Vec3.ZERO);
        inGround = true;
        stuckIn = hit.getBlockPos();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putBoolean("inGround", inGround);
        out.putInt("pickup", pickup.ordinal());
        out.putDouble("damage", baseDamage);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        inGround = in.getBooleanOr("inGround", false);
        pickup = Pickup.values()[in.getIntOr("pickup", 0)];
        baseDamage = in.getDoubleOr("damage", 2.0);
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
