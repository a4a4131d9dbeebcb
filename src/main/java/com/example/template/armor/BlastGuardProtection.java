/*
 * Wires the Blast Guard armor into Fabric server events. The allow-damage hook cancels qualifying
 * hits and re-applies them scaled down. The after-damage hook adds explosion wear. Two allow-death
 * hooks save full-set players from explosion deaths, on a cooldown, and from fall deaths. The
 * end-of-tick pass maintains landing-protection windows in a static map keyed by player UUID. A
 * window cancels fall damage from when an explosion hits a full-set player until they land again
 * or 1200 ticks pass.
 */
package com.example.template.armor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public final class BlastGuardProtection {
    /**
     * 20 * 60 = 1200 server ticks, one minute at 20 ticks per second.
     */
    private static final int LANDING_PROTECTION_MAX_TICKS = 20 * 60;
    // Guards against re-entering the reduction when the reduced damage is re-applied
    private static final ThreadLocal<Boolean> APPLYING_REDUCED_DAMAGE = ThreadLocal.withInitial(() -> false);
    /**
     * Entries are added by activateLandingProtection. They are removed on expiry, on landing, when
     * the player is gone or dead, and when a fall death is prevented.
     */
    private static final Map<UUID, LandingProtectionWindow> LANDING_PROTECTION = new HashMap<>();

    private BlastGuardProtection() {
    }

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(BlastGuardProtection::reduceDamage);
        ServerLivingEntityEvents.AFTER_DAMAGE.register(BlastGuardProtection::wearArmor);
        ServerLivingEntityEvents.ALLOW_DEATH.register(BlastGuardProtection::preventExplosionDeath);
        ServerLivingEntityEvents.ALLOW_DEATH.register(BlastGuardProtection::preventFallDeath);
        ServerTickEvents.END_SERVER_TICK.register(BlastGuardProtection::tickLandingProtection);
    }

    /**
     * Returning false cancels the incoming damage. The landing-protection check runs before the
     * re-entry guard, so a protected fall is cancelled outright. Example: a 20-point explosion on
     * a full set has reduction 0.85, so the player is hurt for 20 × 0.15 = 3.0 and the original
     * 20-point hit is cancelled.
     */
    private static boolean reduceDamage(LivingEntity entity, DamageSource source, float amount) {
        if (entity instanceof ServerPlayer player
                && source.is(DamageTypeTags.IS_FALL)
                && hasLandingProtection(player)) {
            player.resetFallDistance();
            return false;
        }

        if (APPLYING_REDUCED_DAMAGE.get()) {
            return true;
        }

        float reduction = BlastGuardArmor.getDamageReduction(entity, source);
        // Zero reduction, zero damage, or a non-server level lets the original damage through
        // unchanged.
        if (reduction <= 0.0F || amount <= 0.0F || !(entity.level() instanceof ServerLevel level)) {
            return true;
        }

        // Any explosion hit on a full-set player opens a landing-protection window, so a fall that
        // follows within the window deals no damage.
        if (entity instanceof ServerPlayer player
                && source.is(DamageTypeTags.IS_EXPLOSION)
                && BlastGuardArmor.hasFullSet(player)) {
            activateLandingProtection(player);
        }

        // The flag makes the nested hurtServer call pass straight through this handler instead of
        // being reduced again. The finally block resets it even if hurtServer throws; otherwise
        // later damage on this thread would skip reduction.
        APPLYING_REDUCED_DAMAGE.set(true);
        try {
            entity.hurtServer(level, source, amount * (1.0F - reduction));
        } finally {
            APPLYING_REDUCED_DAMAGE.set(false);
        }

        return false;
    }

    /**
     * taken is the damage actually dealt. Wear is ceil(taken / 8) clamped to 1..8. Example: 3.0
     * gives 1, 20 gives 3, and 100 would give 13 but is clamped to 8. Blocked hits, non-explosion
     * damage and zero damage cause no extra wear.
     */
    private static void wearArmor(LivingEntity entity, DamageSource source, float baseDamage, float taken, boolean blocked) {
        if (blocked || !source.is(DamageTypeTags.IS_EXPLOSION) || taken <= 0.0F) {
            return;
        }

        int extraWear = Math.clamp((int) Math.ceil(taken / 8.0F), 1, 8);
        BlastGuardArmor.damageSet(entity, extraWear);
    }

    /**
     * Returning false cancels the death. The handler applies only to players killed by an
     * explosion whose last stand is off cooldown.
     */
    private static boolean preventExplosionDeath(LivingEntity entity, DamageSource source, float amount) {
        if (!(entity instanceof ServerPlayer player)
                || !source.is(DamageTypeTags.IS_EXPLOSION)
                || !BlastGuardArmor.canTriggerLastStand(player)) {
            return true;
        }

        // The cooldown is stamped before the rest of the effects.
        BlastGuardArmor.markLastStandUsed(player);
        activateLandingProtection(player);

        // The player is left at 1 health with Regeneration II for 8 seconds and Resistance III for
        // 5 seconds (amplifiers 1 and 2). Every worn set piece also takes 25 durability damage.
        player.setHealth(1.0F);
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 8 * 20, 1));
        player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 5 * 20, 2));
        BlastGuardArmor.damageSet(player, 25);

        ServerLevel level = player.level();
        level.broadcastEntityEvent(player, (byte) 35);
        level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY(0.6), player.getZ(), 48, 0.8, 1.0, 0.8, 0.12);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0F, 0.75F);
        return false;
    }

    /**
     * put replaces any existing window, so a new explosion restarts the full 1200-tick window with
     * wasAirborne cleared. Server tick count is used here and in the tick pass, so the two agree.
     */
    private static void activateLandingProtection(ServerPlayer player) {
        int currentTick = player.level().getServer().getTickCount();
        LANDING_PROTECTION.put(player.getUUID(), new LandingProtectionWindow(currentTick, currentTick + LANDING_PROTECTION_MAX_TICKS));
        player.resetFallDistance();
    }

    /**
     * Unlike the explosion last stand, this has no cooldown: any lethal fall on a full-set player
     * leaves them at 1 health. It also ends any landing window.
     */
    private static boolean preventFallDeath(LivingEntity entity, DamageSource source, float amount) {
        if (!(entity instanceof ServerPlayer player) || !source.is(DamageTypeTags.IS_FALL) || !BlastGuardArmor.hasFullSet(player)) {
            return true;
        }

        player.setHealth(1.0F);
        player.resetFallDistance();
        LANDING_PROTECTION.remove(player.getUUID());
        return false;
    }

    /**
     * Expired windows are dropped here as well, so protection ends on time even before the next
     * end-of-tick pass.
     */
    private static boolean hasLandingProtection(ServerPlayer player) {
        LandingProtectionWindow window = LANDING_PROTECTION.get(player.getUUID());
        if (window == null) {
            return false;
        }

        if (player.level().getServer().getTickCount() >= window.expiresAtTick) {
            LANDING_PROTECTION.remove(player.getUUID());
            return false;
        }

        return true;
    }

    /**
     * Iterator.remove is used so entries can be dropped while iterating without a
     * ConcurrentModificationException. While a window is active, fall distance is reset every
     * tick.
     */
    private static void tickLandingProtection(MinecraftServer server) {
        int currentTick = server.getTickCount();
        Iterator<Map.Entry<UUID, LandingProtectionWindow>> iterator = LANDING_PROTECTION.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, LandingProtectionWindow> entry = iterator.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            LandingProtectionWindow window = entry.getValue();

            if (player == null || !player.isAlive() || currentTick >= window.expiresAtTick) {
                iterator.remove();
                continue;
            }

            player.resetFallDistance();

            // A window ends on landing only after the player has been airborne, and only more than
            // two ticks after it started. Example: started at tick 100, airborne at 101, on the
            // ground at 103: 103 > 102, so it is removed. A player standing on the ground when the
            // window opens keeps it until they leave the ground.
            if (player.onGround()) {
                if (window.wasAirborne && currentTick > window.startedAtTick + 2) {
                    iterator.remove();
                }
            } else {
                window.wasAirborne = true;
            }
        }
    }

    /**
     * startedAtTick and expiresAtTick are fixed server tick counts. wasAirborne is the only
     * mutable field and is set only by the tick pass.
     */
    private static final class LandingProtectionWindow {
        private final int startedAtTick;
        private final int expiresAtTick;
        private boolean wasAirborne;

        private LandingProtectionWindow(int startedAtTick, int expiresAtTick) {
            this.startedAtTick = startedAtTick;
            this.expiresAtTick = expiresAtTick;
        }
    }
}
