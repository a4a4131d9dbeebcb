// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = Holder.direct(make("item.armor.equip_netherite"));
    public static final SoundEvent GENERIC_EXPLODE = make("entity.generic.explode");
    public static final SoundEvent END_PORTAL_SPAWN = make("block.end_portal.spawn");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = make("entity.lightning_bolt.thunder");
    public static final SoundEvent SOUL_SAND_BREAK = make("block.soul_sand.break");
    public static final SoundEvent TOTEM_USE = make("item.totem.use");
    public static final SoundEvent WITHER_DEATH = make("entity.wither.death");
    public static final SoundEvent WITHER_SKELETON_AMBIENT = make("entity.wither_skeleton.ambient");
    public static final SoundEvent WITHER_SKELETON_STEP = make("entity.wither_skeleton.step");
    public static final SoundEvent WITHER_SPAWN = make("entity.wither.spawn");

    private SoundEvents() {
    }

    /**
     * Builds the sound without registering it, unlike Minecraft, which adds each sound to the
     * sound event registry.
     */
    private static SoundEvent make(String path) { return new SoundEvent(Identifier.withDefaultNamespace(path)); }
}
