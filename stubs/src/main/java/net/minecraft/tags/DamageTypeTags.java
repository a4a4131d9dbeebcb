// Stand-in for Minecraft's DamageTypeTags: damage type tags the mod checks.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    /**
     * Which damage types carry these tags is fixed in DamageSources here, not loaded from data
     * packs as in Minecraft.
     */
    TagKey<DamageType> IS_EXPLOSION = TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("is_explosion"));
    TagKey<DamageType> IS_FALL = TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("is_fall"));
    TagKey<DamageType> IS_FIRE = TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("is_fire"));
}
