// Stand-in for Minecraft's Projectile: owner, shooting, and one shared step that moves along the motion and takes the first hit.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; ownerUUID = owner == null ? null : owner.getUUID(); }

    public Entity getOwner() {
        if (owner != null && !owner.isRemoved()) return owner;
        if (ownerUUID != null && level() instanceof ServerLevel sl) owner = sl.getEntity(ownerUUID);
        return owner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(v);
        setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
        setXRot((float) Math.toDegrees(Math.atan2(v.y, Math.sqrt(v.x * v.x + v.z * v.z))));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double p = Math.toRadians(xRot), w = Math.toRadians(yRot);
        shoot(-Math.sin(w) * Math.cos(p), -Math.sin(p + Math.toRadians(roll)), Math.cos(w) * Math.cos(p), velocity, inaccuracy);
        Vec3 s = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(s.x, shooter.onGround() ? 0.0 : s.y, s.z));
    }

    protected boolean canHitEntity(Entity e) {
        // Accepts only living entities and never the owner, whereas Minecraft uses
        // canBeHitByProjectile, so boats and other pickable entities also count, and lets the
        // owner be hit once the projectile has left it.
        return e instanceof LivingEntity && e.isAlive() && e != this && !e.isSpectator() && e != getOwner();
    }

    protected void stepAndHit(double drag) {
        Vec3 m = getDeltaMovement().scale(drag).add(0, -getGravity(), 0);
        setDeltaMovement(m);
        Vec3 from = position(), to = from.add(m);
        HitResult hit = null;
        if (!noPhysics) {
            BlockHitResult bh = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (bh.getType() != HitResult.Type.MISS) { to = bh.getLocation(); hit = bh; }
            EntityHitResult eh = ProjectileUtil.nearest(this, from, to, getBoundingBox().expandTowards(m).inflate(1.0), this::canHitEntity, 0.3F, false);
            if (eh != null) hit = eh;
        }
        setPos(hit != null ? hit.getLocation() : to);
        if (hit != null) onHit(hit);
    }

    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult e) onHitEntity(e);
        else if (hit instanceof BlockHitResult b) onHitBlock(b);
    }

    protected void onHitEntity(EntityHitResult hit) {}
    protected void onHitBlock(BlockHitResult hit) {}

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        if (ownerUUID != null) out.putString("Owner", ownerUUID.toString());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        String o = in.getStringOr("Owner", "");
        if (!o.isEmpty()) { ownerUUID = UUID.fromString(o); owner = null; }
    }
}
