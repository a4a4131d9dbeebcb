// Stand-in for Minecraft's LivingEntity: health from attributes, the Fabric damage/death events, effects, equipment, item use, walking physics.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private boolean dead;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
        health = getMaxHealth();
    }

    /**
     * Returns only the type's base value; Minecraft applies attribute modifiers on top, which this
     * stub ignores.
     */
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getBaseValue(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0.0F, Math.min(h, getMaxHealth())); if (health > 0.0F) dead = false; }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator(); }
    @Override public float getEyeHeight() { return getBbHeight() * 0.85F; }

    public boolean canAttack(LivingEntity target) { return !(target instanceof Player p && (p.isCreative() || p.isSpectator())); }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No invulnerability window or armor reduction applies here, unlike Minecraft, where hits
        // soon after a previous hit are cut or ignored and armor lowers damage.
        if (isRemoved() || isDeadOrDying()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float taken = amount;
        MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
        if (resistance != null) taken *= Math.max(0.0F, 1.0F - 0.2F * (resistance.getAmplifier() + 1));
        setHealth(health - taken);
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            attacker.setLastHurtMob(this);
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, taken, false);
        if (isDeadOrDying() && !dead && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        health = 0.0F;
        // Non-player entities are discarded at once in this stub; Minecraft keeps a dead mob for
        // its death animation and drops its loot before removing it.
        if (!(this instanceof Player)) discard();
    }

    @Override public void kill(ServerLevel level) { hurtServer(level, damageSources().genericKill(), Float.MAX_VALUE); }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
        if (damage <= 0) return false;
        if (level() instanceof ServerLevel sl) hurtServer(sl, source, damage);
        return true;
    }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public void setLastHurtMob(Entity e) { if (e instanceof LivingEntity l) { lastHurtMob = l; lastHurtMobTimestamp = tickCount; } }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    private void tickEffects() {
        MobEffectInstance regen = effects.get(MobEffects.REGENERATION);
        if (regen != null && tickCount % Math.max(1, 50 >> regen.getAmplifier()) == 0) heal(1.0F);
        MobEffectInstance poison = effects.get(MobEffects.POISON);
        if (poison != null && health > 1.0F && tickCount % Math.max(1, 25 >> poison.getAmplifier()) == 0 && level() instanceof ServerLevel sl)
            hurtServer(sl, damageSources().magic(), 1.0F);
        effects.values().removeIf(e -> { e.tick(); return e.getDuration() <= 0; });
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        int duration = stack.isEmpty() ? 0 : stack.getItem().getUseDuration(stack, this);
        if (duration <= 0 || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = duration;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        stopUsingItem();
    }

    public boolean randomTeleport(double tx, double ty, double tz, boolean particles) {
        // Only looks for solid ground below; Minecraft also rejects spots where the entity's box
        // would collide with blocks or touch liquid.
        for (double y = ty; y >= level().getMinY(); y -= 1.0) {
            if (level().getBlockState(net.minecraft.core.BlockPos.containing(tx, y - 1.0, tz)).isSolid()) {
                setPos(tx, Math.floor(y), tz);
                setDeltaMovement(Vec3.ZERO);
                return true;
            }
        }
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (isDeadOrDying()) return;
        if (!level().isClientSide()) tickEffects();
        // When the use time runs out this stub only clears the item, whereas Minecraft finishes
        // the use, so food or potions take effect.
        if (isUsingItem() && --useItemRemaining <= 0) stopUsingItem();
        aiStep();
    }

    protected void aiStep() {
        if (!level().isClientSide()) serverAiStep();
        Vec3 m = getDeltaMovement();
        if (!isNoGravity()) m = m.add(0, -0.08, 0);
        setDeltaMovement(m);
        move(m);
        m = getDeltaMovement();
        double f = onGround() ? 0.546 : 0.91;
        setDeltaMovement(m.x * f, isNoGravity() ? m.y * 0.91 : m.y * 0.98, m.z * f);
    }

    protected void serverAiStep() {}

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        health = in.getFloatOr("Health", getMaxHealth());
    }
}
