/*
 * Wither skeleton guard bound to one player by UUID. configure() sinks it below its spawn height,
 * hides it and freezes it, and tick() then waits out an optional delay and raises it over
 * EMERGENCE_DURATION ticks before normal AI takes over. Once it is up, every tenth tick it copies
 * its owner's fights, choosing whoever last hurt the owner or else whatever the owner last hurt,
 * and FollowSummonerGoal walks or teleports it back to the owner when it has no target. Other
 * guards and the owner count as allies for targeting and melee, and while emerging it ignores
 * damage and pushing. Owner, role and emergence progress are saved, so a reloaded guard resumes
 * its rise.
 */
package com.example.template.entity;

import com.example.template.registry.ModItems;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class SummonedWitherGuardEntity extends WitherSkeleton {
    /**
     * Save-data keys. Renaming one makes existing saves fall back to the defaults in
     * readAdditionalSaveData.
     */
    private static final String TAG_OWNER = "LegionOwner";
    private static final String TAG_ROLE = "LegionRole";
    private static final String TAG_EMERGENCE_DELAY = "EmergenceDelay";
    private static final String TAG_EMERGENCE_TICKS = "EmergenceTicks";
    private static final String TAG_EMERGENCE_TARGET_Y = "EmergenceTargetY";

    /**
     * Rise length in ticks. isEmerging stays true until emergenceTicks reaches this value.
     */
    private static final int EMERGENCE_DURATION = 38;
    /**
     * Distance in blocks below the final height where configure() places the guard.
     */
    private static final double EMERGENCE_DEPTH = 2.4D;
    /**
     * Squared value, so this is 100 blocks. Beyond it the follow goal teleports instead of
     * pathing.
     */
    private static final double OWNER_TELEPORT_DISTANCE_SQR = 100.0D * 100.0D;

    private UUID ownerUuid;
    private GuardRole role = GuardRole.SWORD;
    /**
     * Ticks left before the rise starts. configure() clamps it to zero or more.
     */
    private int emergenceDelay;
    /**
     * Rise ticks done so far, counting from 0 up to EMERGENCE_DURATION.
     */
    private int emergenceTicks;
    /**
     * Surface height the rise ends at. The rise starts EMERGENCE_DEPTH below this.
     */
    private double emergenceTargetY;
    /**
     * These are the owner timestamps already acted on. A new target is copied only when the
     * owner's timestamp changes, so an old hit is not re-adopted after the guard drops its target.
     */
    private int lastOwnerHurtTimestamp;
    private int lastOwnerAttackTimestamp;
    /**
     * Created on first need by reassessWeaponGoal and reused afterwards.
     */
    private RangedBowAttackGoal<SummonedWitherGuardEntity> bowGoal;

    public SummonedWitherGuardEntity(EntityType<? extends SummonedWitherGuardEntity> entityType, Level level) {
        super(entityType, level);
        // Persistence stops the guard from despawning, and loot pickup is off so it keeps its role
        // equipment.
        this.setPersistenceRequired();
        this.setCanPickUpLoot(false);
    }

    /**
     * Wither skeleton base attributes, with health 80, speed 0.31, follow range 48, attack 7 and
     * knockback resistance 0.35 overridden.
     */
    public static AttributeSupplier.Builder createGuardAttributes() {
        return WitherSkeleton.createAttributes()
                .add(Attributes.MAX_HEALTH, 80.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.31D)
                .add(Attributes.FOLLOW_RANGE, 48.0D)
                .add(Attributes.ATTACK_DAMAGE, 7.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.35D);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win. Melee sits at 2 so an archer's bow goal at 1 outranks it, and
        // following the owner outranks only wandering and looking around.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(3, new FollowSummonerGoal());
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    /**
     * The guard's current Y becomes the surface target, so it must already stand at its final spot
     * when this is called. Negative delays clamp to 0. AI, gravity and physics stay off until
     * tickEmergence finishes the rise, and health is topped up after the equipment is set.
     */
    public void configure(ServerLevel level, Player owner, GuardRole guardRole, int delayTicks) {
        this.ownerUuid = owner.getUUID();
        this.role = guardRole;
        this.emergenceDelay = Math.max(0, delayTicks);
        this.emergenceTicks = 0;
        this.emergenceTargetY = this.getY();
        this.setPos(this.getX(), this.emergenceTargetY - EMERGENCE_DEPTH, this.getZ());
        this.setInvisible(true);
        this.setNoAi(true);
        this.setNoGravity(true);
        this.noPhysics = true;
        this.equipForRole(level);
        this.setHealth(this.getMaxHealth());
    }

    /**
     * Every role gets the same helmet and chestplate, and the weapon depends on the role, with
     * SWORD as the fallback. With all three drop chances at zero, a killed guard drops none of
     * this gear. The reassess at the end gives an archer its bow goal.
     */
    private void equipForRole(ServerLevel level) {
        ItemStack helmet = new ItemStack(ModItems.BLAST_GUARD_HELMET);
        ItemStack chestplate = new ItemStack(ModItems.BLAST_GUARD_CHESTPLATE);
        ItemStack weapon;

        switch (this.role) {
            case ARCHER -> {
                weapon = new ItemStack(Items.BOW);
                enchant(level, weapon, Enchantments.POWER, 5);
            }
            case AXE -> {
                weapon = new ItemStack(Items.NETHERITE_AXE);
                enchant(level, weapon, Enchantments.SHARPNESS, 2);
            }
            default -> {
                weapon = new ItemStack(Items.NETHERITE_SWORD);
                enchant(level, weapon, Enchantments.SHARPNESS, 3);
            }
        }

        this.setItemSlot(EquipmentSlot.HEAD, helmet);
        this.setItemSlot(EquipmentSlot.CHEST, chestplate);
        this.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        this.setDropChance(EquipmentSlot.HEAD, 0.0F);
        this.setDropChance(EquipmentSlot.CHEST, 0.0F);
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        this.reassessWeaponGoal();
    }

    /**
     * The enchantment is looked up in the level's registry, and getOrThrow throws if the key is
     * not registered there.
     */
    private static void enchant(ServerLevel level, ItemStack stack, ResourceKey<Enchantment> key, int enchantmentLevel) {
        Holder.Reference<Enchantment> enchantment = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(key);
        stack.enchant(enchantment, enchantmentLevel);
    }

    @Override
    public void reassessWeaponGoal() {
        if (this.role == GuardRole.ARCHER && this.getMainHandItem().is(Items.BOW)) {
            // Fires every 20 ticks at ranges up to 32 blocks, at priority 1 so it outranks melee at 2
            // while the bow is held. Other roles, or an archer without a bow, fall back to the
            // skeleton's own choice. The one bow goal is re-added, so repeated calls don't pile up.
            if (this.bowGoal == null) {
                this.bowGoal = new RangedBowAttackGoal<>(this, 1.0D, 20, 32.0F);
            }
            this.goalSelector.removeGoal(this.bowGoal);
            this.goalSelector.addGoal(1, this.bowGoal);
            return;
        }
        super.reassessWeaponGoal();
    }

    @Override
    public void tick() {
        super.tick();
        // Emergence and target syncing run only on the server.
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // While the guard is emerging, target syncing is skipped entirely.
        if (this.isEmerging()) {
            this.tickEmergence(serverLevel);
            return;
        }

        // Target sync runs once every 10 ticks instead of every tick.
        if (this.tickCount % 10 == 0) {
            this.updateCombatTarget(serverLevel);
        }
    }

    private boolean isEmerging() {
        // After configure(), this holds for delayTicks plus 38 ticks. A saved guard loaded without
        // emergence keys starts with ticks at 38 and delay 0, so it is not emerging.
        return this.emergenceDelay > 0 || this.emergenceTicks < EMERGENCE_DURATION;
    }

    private void tickEmergence(ServerLevel level) {
        // This is the block under the final standing spot. It is used only for the dust particles.
        BlockPos groundPos = BlockPos.containing(this.getX(), this.emergenceTargetY - 0.1D, this.getZ()).below();
        BlockState groundState = level.getBlockState(groundPos);

        // Delay phase: each tick counts the delay down, with a puff of flame and smoke whenever
        // the remaining count is a multiple of 5. For example, a delay of 12 puffs at 10, 5 and 0.
        if (this.emergenceDelay > 0) {
            this.emergenceDelay--;
            if (this.emergenceDelay % 5 == 0) {
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.emergenceTargetY + 0.05D, this.getZ(), 3, 0.35D, 0.06D, 0.35D, 0.01D);
                level.sendParticles(ParticleTypes.LARGE_SMOKE, this.getX(), this.emergenceTargetY + 0.05D, this.getZ(), 4, 0.45D, 0.08D, 0.45D, 0.015D);
            }
            return;
        }

        // On the first rise tick the guard becomes visible and the two emergence sounds play once.
        if (this.emergenceTicks == 0) {
            this.setInvisible(false);
            level.playSound(null, this.getX(), this.emergenceTargetY, this.getZ(), SoundEvents.WITHER_SKELETON_AMBIENT, SoundSource.HOSTILE, 1.2F, 0.62F);
            level.playSound(null, this.getX(), this.emergenceTargetY, this.getZ(), SoundEvents.SOUL_SAND_BREAK, SoundSource.BLOCKS, 1.1F, 0.72F);
        }

        this.emergenceTicks++;
        // Example: at tick 19 of 38 the progress is 0.5, the eased value is 0.75, and the lerp
        // puts the guard 2.4 × 0.25 = 0.6 below the target.
        float progress = Mth.clamp(this.emergenceTicks / (float)EMERGENCE_DURATION, 0.0F, 1.0F);
        // Ease-out: the rise slows down as the guard reaches the surface.
        float eased = 1.0F - (1.0F - progress) * (1.0F - progress);
        double y = Mth.lerp(eased, this.emergenceTargetY - EMERGENCE_DEPTH, this.emergenceTargetY);
        this.setPos(this.getX(), y, this.getZ());
        // Motion and fall distance are cleared every tick so nothing else moves the guard off the
        // lerped height and no fall builds up.
        this.setDeltaMovement(Vec3.ZERO);
        this.resetFallDistance();

        // Particles are sent every other tick, and block dust is added only when the ground block
        // is not air.
        if (this.emergenceTicks % 2 == 0) {
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.emergenceTargetY + 0.2D, this.getZ(), 5, 0.5D, 0.16D, 0.5D, 0.025D);
            level.sendParticles(ParticleTypes.LARGE_SMOKE, this.getX(), this.emergenceTargetY + 0.25D, this.getZ(), 6, 0.55D, 0.2D, 0.55D, 0.02D);
            if (!groundState.isAir()) {
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, groundState), this.getX(), this.emergenceTargetY + 0.15D, this.getZ(), 9, 0.65D, 0.18D, 0.65D, 0.08D);
            }
        }

        // The final tick snaps the guard exactly to the target height and restores AI, gravity and
        // physics. From the next tick isEmerging is false, so this block runs once.
        if (this.emergenceTicks >= EMERGENCE_DURATION) {
            this.setPos(this.getX(), this.emergenceTargetY, this.getZ());
            this.setNoAi(false);
            this.setNoGravity(false);
            this.noPhysics = false;
            level.sendParticles(ParticleTypes.SOUL, this.getX(), this.getY(0.7D), this.getZ(), 18, 0.65D, 1.0D, 0.65D, 0.08D);
            level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WITHER_SKELETON_STEP, SoundSource.HOSTILE, 1.5F, 0.55F);
        }
    }

    /**
     * A dead or no-longer-attackable target is dropped first. Then the owner's newest attacker
     * wins over the owner's newest victim, and the early return leaves the victim for a later
     * pass. An invalid candidate leaves its stored timestamp unchanged, so it is checked again on
     * later passes. With no live owner, the current target is kept.
     */
    private void updateCombatTarget(ServerLevel level) {
        LivingEntity current = this.getTarget();
        if (current != null && (!current.isAlive() || !this.canAttack(current))) {
            this.setTarget(null);
        }

        Player owner = this.getSummoner(level);
        if (owner == null || !owner.isAlive()) {
            return;
        }

        LivingEntity ownerAttacker = owner.getLastHurtByMob();
        int hurtTimestamp = owner.getLastHurtByMobTimestamp();
        if (hurtTimestamp != this.lastOwnerHurtTimestamp && isValidTarget(ownerAttacker)) {
            this.lastOwnerHurtTimestamp = hurtTimestamp;
            this.setTarget(ownerAttacker);
            return;
        }

        LivingEntity ownerTarget = owner.getLastHurtMob();
        int attackTimestamp = owner.getLastHurtMobTimestamp();
        if (attackTimestamp != this.lastOwnerAttackTimestamp && isValidTarget(ownerTarget)) {
            this.lastOwnerAttackTimestamp = attackTimestamp;
            this.setTarget(ownerTarget);
        }
    }

    private boolean isValidTarget(LivingEntity candidate) {
        // Rejects null, dead entities, the guard itself, allies, and anything canAttack refuses.
        return candidate != null
                && candidate.isAlive()
                && candidate != this
                && !this.isAlliedTo(candidate)
                && this.canAttack(candidate);
    }

    private Player getSummoner(ServerLevel level) {
        // Returns null when no owner was set or when that player is not found in any dimension.
        return this.ownerUuid == null ? null : level.getPlayerInAnyDimension(this.ownerUuid);
    }

    @Override
    protected boolean considersEntityAsAlly(Entity entity) {
        // Any guard counts as an ally, whoever its owner is, and so does this guard's own owner.
        // The superclass rule is consulted only after these checks.
        if (entity instanceof SummonedWitherGuardEntity) {
            return true;
        }
        if (this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID())) {
            return true;
        }
        return super.considersEntityAsAlly(entity);
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Allies are refused before the superclass check, so neither the owner nor another guard
        // can be targeted.
        return !this.isAlliedTo(target) && super.canAttack(target);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Allies are never struck, even if one was somehow set as the target.
        if (this.isAlliedTo(target)) {
            return false;
        }
        // This replaces the superclass attack with a plain mob-attack hit for the ATTACK_DAMAGE
        // value plus the weapon's enchantment damage. Nothing else from the superclass attack runs.
        DamageSource source = this.damageSources().mobAttack(this);
        // The base damage is the ATTACK_DAMAGE attribute, 7 by default, adjusted by the held
        // weapon's enchantments for this target.
        float damage = EnchantmentHelper.modifyDamage(level, this.getMainHandItem(), target, source, (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE));
        return target.hurtServer(level, source, damage);
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource damageSource) {
        // Guards take no fall damage, and the fall distance is reset so it doesn't carry over.
        this.resetFallDistance();
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage during emergence is ignored, so a rising guard can't be hurt while it is still
        // frozen and underground.
        return !this.isEmerging() && super.hurtServer(level, source, amount);
    }

    @Override
    public boolean isPushable() {
        return !this.isEmerging() && super.isPushable();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The owner is written only when one is set, and the role is stored by its serialized
        // name.
        if (this.ownerUuid != null) {
            output.putString(TAG_OWNER, this.ownerUuid.toString());
        }
        output.putString(TAG_ROLE, this.role.serializedName);
        output.putInt(TAG_EMERGENCE_DELAY, this.emergenceDelay);
        output.putInt(TAG_EMERGENCE_TICKS, this.emergenceTicks);
        output.putDouble(TAG_EMERGENCE_TARGET_Y, this.emergenceTargetY);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing or malformed owner string leaves ownerUuid unset, so the guard has no summoner
        // to follow or defend.
        String owner = input.getStringOr(TAG_OWNER, "");
        if (!owner.isEmpty()) {
            try {
                this.ownerUuid = UUID.fromString(owner);
            } catch (IllegalArgumentException ignored) {
                this.ownerUuid = null;
            }
        }
        this.role = GuardRole.fromName(input.getStringOr(TAG_ROLE, GuardRole.SWORD.serializedName));
        this.emergenceDelay = input.getIntOr(TAG_EMERGENCE_DELAY, 0);
        // Missing emergence keys default to a finished rise (delay 0, ticks 38) at the current
        // height, so such a guard loads already standing.
        this.emergenceTicks = input.getIntOr(TAG_EMERGENCE_TICKS, EMERGENCE_DURATION);
        this.emergenceTargetY = input.getDoubleOr(TAG_EMERGENCE_TARGET_Y, this.getY());
        // The weapon goal is re-checked now that the role is known, so a loaded archer keeps its
        // bow goal.
        this.reassessWeaponGoal();

        // noPhysics is reapplied here together with AI and gravity, so a guard saved mid-rise
        // continues rising frozen in place.
        if (this.isEmerging()) {
            this.setNoAi(true);
            this.setNoGravity(true);
            this.noPhysics = true;
        }
    }

    /**
     * serializedName is the value written to save data, and fromName maps any unknown name to
     * SWORD.
     */
    public enum GuardRole {
        SWORD("sword"),
        ARCHER("archer"),
        AXE("axe");

        private final String serializedName;

        GuardRole(String serializedName) {
            this.serializedName = serializedName;
        }

        private static GuardRole fromName(String name) {
            for (GuardRole role : values()) {
                if (role.serializedName.equals(name)) {
                    return role;
                }
            }
            return SWORD;
        }
    }

    /**
     * Walks to the owner only when the guard has no target. It starts beyond 7 blocks but keeps
     * going until within 4, so it doesn't toggle on and off at a single distance.
     */
    private final class FollowSummonerGoal extends Goal {
        private Player owner;

        private FollowSummonerGoal() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (!(SummonedWitherGuardEntity.this.level() instanceof ServerLevel level) || SummonedWitherGuardEntity.this.isEmerging()) {
                return false;
            }

            // The owner is cached here, and canContinueToUse and tick use this cached player
            // without looking it up again.
            this.owner = SummonedWitherGuardEntity.this.getSummoner(level);
            return this.owner != null
                    && this.owner.isAlive()
                    && SummonedWitherGuardEntity.this.getTarget() == null
                    && SummonedWitherGuardEntity.this.distanceToSqr(this.owner) > 7.0D * 7.0D;
        }

        @Override
        public boolean canContinueToUse() {
            return this.owner != null
                    && this.owner.isAlive()
                    && SummonedWitherGuardEntity.this.getTarget() == null
                    && SummonedWitherGuardEntity.this.distanceToSqr(this.owner) > 4.0D * 4.0D;
        }

        @Override
        public void stop() {
            this.owner = null;
            SummonedWitherGuardEntity.this.getNavigation().stop();
        }

        @Override
        public void tick() {
            if (this.owner == null) {
                return;
            }

            SummonedWitherGuardEntity.this.getLookControl().setLookAt(this.owner, 10.0F, 40.0F);
            double distance = SummonedWitherGuardEntity.this.distanceToSqr(this.owner);
            // Beyond 100 blocks it tries a random teleport to within 3 blocks of the owner on X
            // and Z (nextInt(7) - 3 gives -3 to 3) at the owner's height. If no spot works, the
            // next tick tries again.
            if (distance > OWNER_TELEPORT_DISTANCE_SQR) {
                SummonedWitherGuardEntity.this.randomTeleport(
                        this.owner.getX() + SummonedWitherGuardEntity.this.random.nextInt(7) - 3.0D,
                        this.owner.getY(),
                        this.owner.getZ() + SummonedWitherGuardEntity.this.random.nextInt(7) - 3.0D,
                        false
                );
            } else {
                // Closer than that, it paths to the owner at 1.18 times its normal speed and
                // repaths each tick as the owner moves.
                SummonedWitherGuardEntity.this.getNavigation().moveTo(this.owner, 1.18D);
            }
        }
    }
}
