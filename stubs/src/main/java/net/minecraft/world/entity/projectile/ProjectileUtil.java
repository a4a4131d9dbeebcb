// Stand-in for Minecraft's ProjectileUtil: nearest entity whose (inflated) box a segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /**
     * The last argument inflates each box here, whereas in Minecraft this overload takes a maximum
     * squared distance and inflates each box by that entity's pick radius.
     */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, float margin) {
        return nearest(shooter, from, to, area, filter, margin, true);
    }

    static EntityHitResult nearest(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, float margin, boolean fromInside) {
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        Vec3 d = to.subtract(from);
        for (Entity e : shooter.level().getEntities(shooter, area, filter)) {
            AABB b = e.getBoundingBox().inflate(margin);
            double t = !fromInside && b.contains(from) ? Double.MAX_VALUE : enter(from, d, b);
            if (t < bestT) { bestT = t; best = e; }
        }
        return best == null ? null : new EntityHitResult(best, from.add(d.scale(bestT)));
    }

    private static double enter(Vec3 o, Vec3 d, AABB b) {
        double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ}, p = {o.x, o.y, o.z}, v = {d.x, d.y, d.z};
        double tMin = 0.0, tMax = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(v[i]) < 1.0E-9) {
                if (p[i] < lo[i] || p[i] > hi[i]) return Double.MAX_VALUE;
                continue;
            }
            double t1 = (lo[i] - p[i]) / v[i], t2 = (hi[i] - p[i]) / v[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return Double.MAX_VALUE;
        }
        return tMin;
    }
}
