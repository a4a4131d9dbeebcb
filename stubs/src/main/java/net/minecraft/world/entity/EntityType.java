// Stand-in for Minecraft's EntityType: factory and size; vanilla types the host uses are registered here.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<Arrow> ARROW = register("arrow", Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = register("wither_skeleton", Builder.<WitherSkeleton>of(WitherSkeleton::new, MobCategory.MONSTER).sized(0.7F, 2.4F).fireImmune());
    public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", Builder.<WanderingTrader>of(WanderingTrader::new, MobCategory.CREATURE).sized(0.6F, 1.95F));

    private final EntityFactory<T> factory;
    private final float width, height;
    private final ResourceKey<EntityType<?>> key;

    EntityType(EntityFactory<T> factory, float width, float height, ResourceKey<EntityType<?>> key) {
        this.factory = factory; this.width = width; this.height = height; this.key = key;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    @Override public String toString() { return key == null ? "entity" : key.location().toString(); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        /**
         * The category argument is dropped here, whereas Minecraft's builder keeps it as the
         * type's spawn category.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
        /**
         * fireImmune is ignored in this stub, so the built type is not marked fire immune, unlike
         * Minecraft, whose builder records fire immunity on the type.
         */
        public Builder<T> fireImmune() { return this; }
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, width, height, key); }
    }
}
