// Stand-in for Minecraft's FloatGoal: swimming up; the flat host world has no water, so it never starts.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) { setFlags(EnumSet.of(Flag.JUMP)); }
    @Override public boolean canUse() { return false; }
}
