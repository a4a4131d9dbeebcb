// Stand-in for Minecraft's Zombie: a plain melee mob for the host's tests.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    @Override protected void registerGoals() { goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false)); }
}
