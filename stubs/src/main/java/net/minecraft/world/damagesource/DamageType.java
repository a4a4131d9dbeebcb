// Stand-in for Minecraft's DamageType: a kind of damage with the tags it belongs to.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
