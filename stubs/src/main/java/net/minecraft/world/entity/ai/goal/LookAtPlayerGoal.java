// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the nearest entity of a class within range.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob; this.lookAtType = lookAtType; this.range = range;
        setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().nextFloat() >= 0.02F) return false;
        // Only the nearest live entity of the class is picked, whereas Minecraft's goal first
        // looks at the mob's attack target when it has one.
        lookAt = mob.level().getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(range), e -> e != mob && e.isAlive())
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return lookAt != null && mob.distanceToSqr(lookAt) <= range * range;
    }

    @Override public boolean canContinueToUse() { return lookAt.isAlive() && lookTime > 0 && mob.distanceToSqr(lookAt) <= range * range; }
    @Override public void start() { lookTime = 40 + mob.getRandom().nextInt(40); }
    @Override public void stop() { lookAt = null; }
    @Override public void tick() { lookTime--; mob.getLookControl().setLookAt(lookAt, 10.0F, 10.0F); }
}
