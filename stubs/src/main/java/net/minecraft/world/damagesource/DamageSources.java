// Stand-in for Minecraft's DamageSources: makes damage sources of the host's damage types.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

public class DamageSources {
    private static final Map<ResourceKey<DamageType>, Holder<DamageType>> TYPES = new HashMap<>();

    static {
        type(DamageTypes.EXPLOSION, "explosion", DamageTypeTags.IS_EXPLOSION);
        type(DamageTypes.PLAYER_EXPLOSION, "explosion.player", DamageTypeTags.IS_EXPLOSION);
        type(DamageTypes.INDIRECT_MAGIC, "indirectMagic");
        type(DamageTypes.MAGIC, "magic");
        type(DamageTypes.MOB_ATTACK, "mob");
        type(DamageTypes.PLAYER_ATTACK, "player");
        type(DamageTypes.ARROW, "arrow");
        type(DamageTypes.FALL, "fall", DamageTypeTags.IS_FALL);
        type(DamageTypes.IN_FIRE, "inFire", DamageTypeTags.IS_FIRE);
        type(DamageTypes.GENERIC, "generic");
        type(DamageTypes.GENERIC_KILL, "genericKill");
    }

    @SafeVarargs
    private static void type(ResourceKey<DamageType> key, String msgId, TagKey<DamageType>... tags) {
        // Each type belongs only to the tags passed here, while Minecraft fills tag membership
        // from data packs and can place a type in more tags.
        TYPES.put(key, new Holder.Reference<>(key, new DamageType(msgId, Set.of(tags))));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(TYPES.get(key), direct, causing);
    }

    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }

    public DamageSource explosion(Entity direct, Entity causing) {
        // Picks the player type only for a Player causer, unlike Minecraft, which picks it
        // whenever both entities are non-null, so there a creeper that is both direct and causing
        // entity gets it too.
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }

    public DamageSource indirectMagic(Entity direct, Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }

    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }

    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }

    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }

    public DamageSource fall() { return source(DamageTypes.FALL); }

    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }

    public DamageSource magic() { return source(DamageTypes.MAGIC); }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }

    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
}
