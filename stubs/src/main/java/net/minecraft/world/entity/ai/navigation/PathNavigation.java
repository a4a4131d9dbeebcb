// Stand-in for Minecraft's PathNavigation: walks the mob straight toward an entity or point, one step a tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private double tx, tz, speed;
    private boolean active;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always returns true, and later ticks steer straight at the target, whereas Minecraft
     * computes a path and returns false if none exists.
     */
    public boolean moveTo(Entity e, double speed) { targetEntity = e; this.speed = speed; active = true; return true; }
    public void stop() { active = false; targetEntity = null; }

    public void tick() {
        if (!active) return;
        if (targetEntity != null) {
            if (targetEntity.isRemoved()) { stop(); return; }
            tx = targetEntity.getX(); tz = targetEntity.getZ();
        }
        double dx = tx - mob.getX(), dz = tz - mob.getZ(), d = Math.sqrt(dx * dx + dz * dz);
        if (d < (targetEntity != null ? 1.0 : 0.5)) {
            if (targetEntity == null) stop();
            return;
        }
        double step = Math.min(d, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speed);
        mob.setDeltaMovement(dx / d * step, mob.getDeltaMovement().y, dz / d * step);
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
