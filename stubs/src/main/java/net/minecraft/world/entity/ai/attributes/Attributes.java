// Stand-in for Minecraft's Attributes: the attribute constants the mod and host read.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7);
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2.0);
    public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range", 32.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = of("knockback_resistance", 0.0);

    /**
     * Holders here are direct, not registry references, and keep no value range, unlike
     * Minecraft's ranged attributes.
     */
    private static Holder<Attribute> of(String name, double def) { return Holder.direct(new Attribute("attribute.name." + name, def)); }
}
