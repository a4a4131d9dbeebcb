/*
 * Turns any damage from a living attacker that carries the Godslayer enchantment into an instant
 * kill with a large blast. It registers one server-side callback on Fabric's ALLOW_DAMAGE event.
 * The callback lets damage through unchanged unless the attacker is a living entity, the target is
 * on a server level, and the attacker's equipment has Godslayer at level 1 or higher. When all
 * three hold, it clears the attacker's main hand, kills the target, sets off a central explosion
 * and a ring of smaller ones, plays particles and sounds, messages nearby players, and cancels the
 * original hit.
 */
package com.example.template.event;

import com.example.template.registry.ModEnchantments;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Handles the Godslayer enchantment.
 *
 * When a living attacker whose equipment carries Godslayer damages any LivingEntity:
 *   - The attacker's main-hand item is consumed (except for creative players).
 *   - The target is killed and a large explosion is detonated at its location.
 *   - 6 additional ring explosions radiate around the target.
 *   - Players within 80 blocks receive particles and a chat message.
 */
public final class GodslayerHandler {

    /**
     * The private constructor leaves the static register method as the only entry point.
     */
    private GodslayerHandler() {}

    /**
     * Call once during initialisation; every call registers another listener on the event.
     */
    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(new ServerLivingEntityEvents.AllowDamage() {
            @Override
            public boolean allowDamage(LivingEntity target, DamageSource source, float amount) {
                Entity attackerEntity = source.getEntity();
                // Damage with no entity behind it stops here and is allowed; this includes the
                // explosions below, which pass null as their source.
                if (!(attackerEntity instanceof LivingEntity attacker)) return true;

                if (!(target.level() instanceof ServerLevel level)) return true;

                // The enchantment holder is looked up from the level's registries on every damage
                // event.
                Holder<Enchantment> godslayer = ModEnchantments.godslayer(level.registryAccess());

                // Given a LivingEntity, getEnchantmentLevel checks all of the attacker's equipped
                // items, so Godslayer on armor also qualifies even though the main-hand item is
                // what gets cleared.
                if (EnchantmentHelper.getEnchantmentLevel(godslayer, attacker) <= 0) return true;

                // The coordinates are captured before the kill, so every later effect is centered
                // where the target stood.
                double x = target.getX(), y = target.getY(), z = target.getZ();

                // Consume the attacker's main-hand item unless they are a creative player.
                if (!(attacker instanceof Player player) || !player.isCreative()) {
                    // Non-player attackers always lose their main-hand item; players lose it
                    // unless they are in creative mode.
                    attacker.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                }

                // Kill the target outright.
                target.kill(level);

                // ── DETONATE ──────────────────────────────────────────────────────────
                level.explode(null, x, y, z, 30.0f, Level.ExplosionInteraction.TNT);

                for (int i = 0; i < 6; i++) {
                    // Six points 60 degrees apart on a circle of radius 6 blocks, one block up;
                    // for i = 1 the angle is pi/3, giving ox = 3.0 and oz ≈ 5.196.
                    double angle = 2 * Math.PI * i / 6.0;
                    double ox = Math.cos(angle) * 6.0, oz = Math.sin(angle) * 6.0;
                    // TNT interaction lets these blasts break blocks.
                    level.explode(null, x + ox, y + 1, z + oz, 10.0f, Level.ExplosionInteraction.TNT);
                }

                // ── PARTICLES ─────────────────────────────────────────────────────────
                level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,  x, y+1, z, 20, 8,  6,  8, 0.5);
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,   x, y+1, z,150,10, 8, 10, 0.15);
                level.sendParticles(ParticleTypes.POOF,               x, y+2, z, 60,12,10, 12, 0.0);
                level.sendParticles(ParticleTypes.LARGE_SMOKE,       x, y+1, z,100,10, 8, 10, 0.1);
                level.sendParticles(ParticleTypes.END_ROD,           x, y+1, z, 80, 8, 6,  8, 0.3);

                // ── SOUNDS ────────────────────────────────────────────────────────────
                level.playSound(null, x, y, z, SoundEvents.WITHER_SPAWN,             SoundSource.PLAYERS, 3.0f, 0.3f);
                // Because the player argument is null in these calls, no player is left out of
                // hearing them, the attacker included.
                level.playSound(null, x, y, z, SoundEvents.LIGHTNING_BOLT_THUNDER,   SoundSource.WEATHER,  4.0f, 0.4f);
                level.playSound(null, x, y, z, SoundEvents.END_PORTAL_SPAWN,         SoundSource.PLAYERS, 3.0f, 0.2f);
                level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE,          SoundSource.PLAYERS, 4.0f, 0.6f);
                level.playSound(null, x, y, z, SoundEvents.WITHER_DEATH,             SoundSource.PLAYERS, 3.0f, 0.1f);

                // ── BROADCAST TO ALL PLAYERS IN RANGE ────────────────────────────────
                AABB area = target.getBoundingBox().inflate(80.0);
                // The area is the target's bounding box grown by 80 blocks on every side, so it is
                // a box that reaches past 80 blocks at its corners; the attacker is included when
                // it is a player in range.
                for (ServerPlayer nearby :
                        level.getEntitiesOfClass(ServerPlayer.class, area)) {
                    // The extra particles are centered on each player's eye position so they
                    // appear in view.
                    double ex = nearby.getX(), ey = nearby.getEyeY(), ez = nearby.getZ();
                    level.sendParticles(ParticleTypes.POOF,             ex, ey, ez, 40, 2.0, 2.0, 2.0, 0.0);
                    level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, ex, ey, ez,  5, 2.0, 2.0, 2.0, 0.0);
                    // The message goes to each player in the area one at a time, not to the whole
                    // server.
                    nearby.sendSystemMessage(
                            Component.literal("☠ GODSLAYER ☠")
                                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
                    );
                }

                return false; // Cancel the original damage; the target is already dead
            }
        });
    }
}
