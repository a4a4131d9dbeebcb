// Stand-in for Minecraft's RangedBowAttackGoal: while holding a bow, closes to range and shoots an arrow every interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Fires as soon as the interval runs out in range, with no bow draw, line-of-sight check or
 * strafing, unlike Minecraft, which draws the bow and then calls the mob's performRangedAttack.
 */
public class RangedBowAttackGoal<T extends Mob> extends Goal {
    private final T mob;
    private final double speed;
    private final int interval;
    private final float rangeSqr;
    private int attackTime;

    public RangedBowAttackGoal(T mob, double speed, int interval, float range) {
        this.mob = mob; this.speed = speed; this.interval = interval; this.rangeSqr = range * range;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity t = mob.getTarget();
        return t != null && t.isAlive() && mob.getMainHandItem().is(Items.BOW);
    }

    @Override public void start() { attackTime = interval; }
    @Override public void stop() { mob.getNavigation().stop(); }

    @Override
    public void tick() {
        LivingEntity t = mob.getTarget();
        if (t == null) return;
        double d = mob.distanceToSqr(t);
        mob.getLookControl().setLookAt(t, 30.0F, 30.0F);
        if (d > rangeSqr) mob.getNavigation().moveTo(t, speed); else mob.getNavigation().stop();
        if (--attackTime <= 0 && d <= rangeSqr) {
            attackTime = interval;
            Arrow arrow = new Arrow(mob.level(), mob, new ItemStack(Items.ARROW), mob.getMainHandItem());
            double dx = t.getX() - mob.getX(), dy = t.getY(1.0 / 3.0) - arrow.getY(), dz = t.getZ() - mob.getZ();
            arrow.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 2.0F);
            mob.level().addFreshEntity(arrow);
        }
    }
}
