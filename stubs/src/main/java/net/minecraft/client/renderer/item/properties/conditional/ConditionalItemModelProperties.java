// Stand-in for Minecraft's ConditionalItemModelProperties: id to codec map of conditional model properties.
package net.minecraft.client.renderer.item.properties.conditional;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Only two ids are registered here, while the game's bootstrap registers many more conditional
 * properties, so any other id in an item model finds no codec.
 */
public class ConditionalItemModelProperties {
    public static final ExtraCodecs.LateBoundIdMapper<Identifier, MapCodec<? extends ConditionalItemModelProperty>> ID_MAPPER = new ExtraCodecs.LateBoundIdMapper<>();

    public static void bootstrap() {
        ID_MAPPER.put(Identifier.withDefaultNamespace("using_item"), UsingItem.CODEC);
        ID_MAPPER.put(Identifier.withDefaultNamespace("broken"), Broken.CODEC);
    }

    record UsingItem() implements ConditionalItemModelProperty {
        static final MapCodec<UsingItem> CODEC = MapCodec.unit(new UsingItem());
        public boolean get(ItemStack stack, ClientLevel level, LivingEntity entity, int seed, ItemDisplayContext context) {
            return entity != null && entity.isUsingItem() && entity.getUseItem() == stack;
        }
        public MapCodec<UsingItem> type() { return CODEC; }
    }

    record Broken() implements ConditionalItemModelProperty {
        static final MapCodec<Broken> CODEC = MapCodec.unit(new Broken());
        public boolean get(ItemStack stack, ClientLevel level, LivingEntity entity, int seed, ItemDisplayContext context) {
            return stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage() - 1;
        }
        public MapCodec<Broken> type() { return CODEC; }
    }
}
