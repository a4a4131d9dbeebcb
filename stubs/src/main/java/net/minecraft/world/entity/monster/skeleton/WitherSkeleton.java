// Stand-in for Minecraft's WitherSkeleton (with its skeleton base): picks a bow or melee goal from the main-hand item.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends Mob {
    private RangedBowAttackGoal<WitherSkeleton> bowGoal;
    private MeleeAttackGoal meleeGoal;

    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 2.0).add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.KNOCKBACK_RESISTANCE);
    }

    public void reassessWeaponGoal() {
        // Uses a fixed 20-tick bow interval, whereas Minecraft's skeletons use 20 only on hard
        // difficulty and 40 otherwise.
        if (bowGoal == null) { bowGoal = new RangedBowAttackGoal<>(this, 1.0, 20, 15.0F); meleeGoal = new MeleeAttackGoal(this, 1.2, false); }
        goalSelector.removeGoal(bowGoal);
        goalSelector.removeGoal(meleeGoal);
        goalSelector.addGoal(4, getMainHandItem().is(Items.BOW) ? bowGoal : meleeGoal);
    }
}
