/*
 * Adds the mod's own condition types to the client's item-model property registry, so item model
 * JSON can refer to them by id. Injecting at the tail of `bootstrap` puts them in after vanilla's
 * entries. Each of the ten ids maps to a codec from `ExplosiveArrowAmmoProperty`, one per arrow
 * variant.
 */
package com.example.template.mixin.client;

import com.example.template.TemplateMod;
import com.example.template.client.ExplosiveArrowAmmoProperty;

import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ConditionalItemModelProperties.class)
public abstract class ConditionalItemModelPropertiesMixin {
    @Inject(method = "bootstrap", at = @At("TAIL"))
    private static void templateMod$registerExplosiveArrowAmmoProperties(CallbackInfo callbackInfo) {
        // The namespaced id is the property type string that model files use; renaming one breaks
        // every model that names it.
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_explosive_arrow"), ExplosiveArrowAmmoProperty.RED_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_strong_explosive_arrow"), ExplosiveArrowAmmoProperty.STRONG_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_ultimate_explosive_arrow"), ExplosiveArrowAmmoProperty.ULTIMATE_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_cluster_explosive_arrow"), ExplosiveArrowAmmoProperty.CLUSTER_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_timed_explosive_arrow"), ExplosiveArrowAmmoProperty.TIMED_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_homing_explosive_arrow"), ExplosiveArrowAmmoProperty.HOMING_CODEC);
        // The ids from here on drop "explosive" from their names, and model files must match them
        // exactly.
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_implosion_arrow"), ExplosiveArrowAmmoProperty.IMPLOSION_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_lava_arrow"), ExplosiveArrowAmmoProperty.LAVA_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_drill_arrow"), ExplosiveArrowAmmoProperty.DRILL_CODEC);
        ConditionalItemModelProperties.ID_MAPPER.put(TemplateMod.id("using_antimatter_arrow"), ExplosiveArrowAmmoProperty.ANTIMATTER_CODEC);
    }
}
