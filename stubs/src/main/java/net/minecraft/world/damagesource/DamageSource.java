// Stand-in for Minecraft's DamageSource: a damage type with the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity, causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getDirectEntity() { return directEntity; }

    public Entity getEntity() { return causingEntity; }

    public String getMsgId() { return type.value().msgId(); }

    /**
     * Tags are read from the set stored on the DamageType record, whereas Minecraft asks the
     * holder, whose tags come from the registry.
     */
    public boolean is(TagKey<DamageType> tag) { return type.value().tags().contains(tag); }

    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }

    @Override
    public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
