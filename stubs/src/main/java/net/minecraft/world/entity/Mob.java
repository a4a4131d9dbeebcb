// Stand-in for Minecraft's Mob (and PathfinderMob/Monster): goals, navigation, look control, target, melee hit.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean noAi, persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected void registerGoals() {}

    public LookControl getLookControl() { return lookControl; }
    public PathNavigation getNavigation() { return navigation; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setNoAi(boolean b) { noAi = b; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    /**
     * The flag is ignored here, so mobs never pick up items, unlike Minecraft.
     */
    public void setCanPickUpLoot(boolean b) {}
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only deals attack damage; Minecraft's version also applies knockback and weapon
        // enchantment effects.
        return target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    protected void serverAiStep() {
        if (noAi) return;
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        lookControl.tick();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putBoolean("NoAI", noAi);
        out.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        noAi = in.getBooleanOr("NoAI", false);
        persistenceRequired = in.getBooleanOr("PersistenceRequired", false);
    }
}
