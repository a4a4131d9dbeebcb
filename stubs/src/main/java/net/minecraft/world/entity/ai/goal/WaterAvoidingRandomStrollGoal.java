// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: idle wandering; inert in the host.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(Mob mob, double speed) { setFlags(EnumSet.of(Flag.MOVE)); }
    @Override public boolean canUse() { return false; }
}
