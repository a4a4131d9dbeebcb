// Stand-in for Minecraft's MeleeAttackGoal: chases the target and hits it in reach every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    protected final Mob mob;
    private final double speed;
    private int ticksUntilNextAttack;

    /**
     * followingTargetEvenIfNotSeen is ignored here; Minecraft uses it to keep chasing a target
     * that is out of sight.
     */
    public MeleeAttackGoal(Mob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity t = mob.getTarget();
        return t != null && t.isAlive() && mob.canAttack(t);
    }

    @Override public void start() { mob.getNavigation().moveTo(mob.getTarget(), speed); ticksUntilNextAttack = 0; }
    @Override public void stop() { mob.getNavigation().stop(); }

    @Override
    public void tick() {
        LivingEntity t = mob.getTarget();
        if (t == null) return;
        mob.getLookControl().setLookAt(t, 30.0F, 30.0F);
        mob.getNavigation().moveTo(t, speed);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = mob.getBbWidth() + t.getBbWidth() + 1.0;
        if (ticksUntilNextAttack <= 0 && mob.distanceToSqr(t) <= reach * reach && mob.level() instanceof ServerLevel level) {
            ticksUntilNextAttack = 20;
            mob.doHurtTarget(level, t);
        }
    }
}
