/*
 * Builds the mod's thirteen entity types and registers each one in the built-in entity type
 * registry, under a key in the mod's namespace. All of this work happens in static field
 * initializers, which run once, top to bottom, when the class is first initialized. register()
 * only logs, but calling it is what starts that initialization at a known point during startup.
 * Every type is in the MISC category except the summoned guard, which is CREATURE.
 */
package com.example.template.registry;

import com.example.template.TemplateMod;
import com.example.template.entity.AntimatterArrowEntity;
import com.example.template.entity.ClusterBombletEntity;
import com.example.template.entity.ClusterExplosiveArrowEntity;
import com.example.template.entity.DrillArrowEntity;
import com.example.template.entity.ExplosiveArrowEntity;
import com.example.template.entity.HomingExplosiveArrowEntity;
import com.example.template.entity.ImplosionArrowEntity;
import com.example.template.entity.LavaArrowEntity;
import com.example.template.entity.MeteorEntity;
import com.example.template.entity.StrongExplosiveArrowEntity;
import com.example.template.entity.SummonedWitherGuardEntity;
import com.example.template.entity.TimedExplosiveArrowEntity;
import com.example.template.entity.UltimateExplosiveArrowEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {
    /**
     * The keys sit above the type fields because static initializers run in textual order. A type
     * field placed above its key would read a still-null key when it is passed to register and
     * build.
     */
    public static final ResourceKey<EntityType<?>> EXPLOSIVE_ARROW_KEY = entityKey("explosive_arrow");
    public static final ResourceKey<EntityType<?>> STRONG_EXPLOSIVE_ARROW_KEY = entityKey("strong_explosive_arrow");
    public static final ResourceKey<EntityType<?>> ULTIMATE_EXPLOSIVE_ARROW_KEY = entityKey("ultimate_explosive_arrow");
    public static final ResourceKey<EntityType<?>> CLUSTER_EXPLOSIVE_ARROW_KEY = entityKey("cluster_explosive_arrow");
    public static final ResourceKey<EntityType<?>> TIMED_EXPLOSIVE_ARROW_KEY = entityKey("timed_explosive_arrow");
    public static final ResourceKey<EntityType<?>> HOMING_EXPLOSIVE_ARROW_KEY = entityKey("homing_explosive_arrow");
    public static final ResourceKey<EntityType<?>> IMPLOSION_ARROW_KEY = entityKey("implosion_arrow");
    public static final ResourceKey<EntityType<?>> LAVA_ARROW_KEY = entityKey("lava_arrow");
    public static final ResourceKey<EntityType<?>> DRILL_ARROW_KEY = entityKey("drill_arrow");
    public static final ResourceKey<EntityType<?>> ANTIMATTER_ARROW_KEY = entityKey("antimatter_arrow");
    public static final ResourceKey<EntityType<?>> CLUSTER_BOMBLET_KEY = entityKey("cluster_bomblet");
    public static final ResourceKey<EntityType<?>> METEOR_KEY = entityKey("meteor");
    public static final ResourceKey<EntityType<?>> SUMMONED_WITHER_GUARD_KEY = entityKey("summoned_wither_guard");

    /**
     * The plain explosive arrow has a 0.5 by 0.5 block hitbox and is tracked by clients within 4
     * chunks. Its position is synced only every 20 ticks, the slowest rate in this class. The same
     * key goes to both register and build, so the built type's id matches its registry entry.
     */
    public static final EntityType<ExplosiveArrowEntity> EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            EXPLOSIVE_ARROW_KEY,
            EntityType.Builder.<ExplosiveArrowEntity>of(ExplosiveArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
                    .build(EXPLOSIVE_ARROW_KEY)
    );

    /**
     * Uses the same hitbox, tracking range and 20-tick sync as the plain explosive arrow; only the
     * entity class differs.
     */
    public static final EntityType<StrongExplosiveArrowEntity> STRONG_EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            STRONG_EXPLOSIVE_ARROW_KEY,
            EntityType.Builder.<StrongExplosiveArrowEntity>of(StrongExplosiveArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
                    .build(STRONG_EXPLOSIVE_ARROW_KEY)
    );

    /**
     * Also uses the shared 0.5 hitbox, 4-chunk range and 20-tick sync; only the entity class
     * changes.
     */
    public static final EntityType<UltimateExplosiveArrowEntity> ULTIMATE_EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ULTIMATE_EXPLOSIVE_ARROW_KEY,
            EntityType.Builder.<UltimateExplosiveArrowEntity>of(UltimateExplosiveArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
                    .build(ULTIMATE_EXPLOSIVE_ARROW_KEY)
    );

    /**
     * From this arrow on, positions sync every tick (updateInterval 1) instead of every 20. The
     * tracking range is also doubled to 8 chunks.
     */
    public static final EntityType<ClusterExplosiveArrowEntity> CLUSTER_EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            CLUSTER_EXPLOSIVE_ARROW_KEY,
            EntityType.Builder.<ClusterExplosiveArrowEntity>of(ClusterExplosiveArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build(CLUSTER_EXPLOSIVE_ARROW_KEY)
    );

    /**
     * Uses the same 8-chunk range and per-tick sync as the cluster arrow.
     */
    public static final EntityType<TimedExplosiveArrowEntity> TIMED_EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            TIMED_EXPLOSIVE_ARROW_KEY,
            EntityType.Builder.<TimedExplosiveArrowEntity>of(TimedExplosiveArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build(TIMED_EXPLOSIVE_ARROW_KEY)
    );

    /**
     * Uses a 12-chunk tracking range, the largest here, which is shared only with the antimatter
     * arrow and the meteor.
     */
    public static final EntityType<HomingExplosiveArrowEntity> HOMING_EXPLOSIVE_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            HOMING_EXPLOSIVE_ARROW_KEY,
            EntityType.Builder.<HomingExplosiveArrowEntity>of(HomingExplosiveArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build(HOMING_EXPLOSIVE_ARROW_KEY)
    );

    /**
     * Tracked within 10 chunks and synced every tick.
     */
    public static final EntityType<ImplosionArrowEntity> IMPLOSION_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            IMPLOSION_ARROW_KEY,
            EntityType.Builder.<ImplosionArrowEntity>of(ImplosionArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build(IMPLOSION_ARROW_KEY)
    );

    /**
     * The only arrow built with fireImmune, so it takes no fire damage. Otherwise it matches the
     * implosion arrow's settings.
     */
    public static final EntityType<LavaArrowEntity> LAVA_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            LAVA_ARROW_KEY,
            EntityType.Builder.<LavaArrowEntity>of(LavaArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build(LAVA_ARROW_KEY)
    );

    /**
     * Has the same 10-chunk range and per-tick sync as the implosion arrow.
     */
    public static final EntityType<DrillArrowEntity> DRILL_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            DRILL_ARROW_KEY,
            EntityType.Builder.<DrillArrowEntity>of(DrillArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build(DRILL_ARROW_KEY)
    );

    /**
     * Has a 12-chunk range and per-tick sync, the same as the homing arrow.
     */
    public static final EntityType<AntimatterArrowEntity> ANTIMATTER_ARROW = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ANTIMATTER_ARROW_KEY,
            EntityType.Builder.<AntimatterArrowEntity>of(AntimatterArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build(ANTIMATTER_ARROW_KEY)
    );

    /**
     * The bomblet's hitbox is half an arrow's on each side, 0.25 by 0.25, with an 8-chunk range
     * and per-tick sync.
     */
    public static final EntityType<ClusterBombletEntity> CLUSTER_BOMBLET = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            CLUSTER_BOMBLET_KEY,
            EntityType.Builder.<ClusterBombletEntity>of(ClusterBombletEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build(CLUSTER_BOMBLET_KEY)
    );

    /**
     * The meteor has the largest square hitbox here, 1.25 by 1.25, is fire-immune, and is tracked
     * within 12 chunks.
     */
    public static final EntityType<MeteorEntity> METEOR = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            METEOR_KEY,
            EntityType.Builder.<MeteorEntity>of(MeteorEntity::new, MobCategory.MISC)
                    .sized(1.25F, 1.25F)
                    .fireImmune()
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build(METEOR_KEY)
    );

    /**
     * The only CREATURE-category type. Its hitbox is 0.7 wide by 2.4 tall, it is fire-immune, and
     * it syncs every 2 ticks.
     */
    public static final EntityType<SummonedWitherGuardEntity> SUMMONED_WITHER_GUARD = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            SUMMONED_WITHER_GUARD_KEY,
            EntityType.Builder.<SummonedWitherGuardEntity>of(SummonedWitherGuardEntity::new, MobCategory.CREATURE)
                    .sized(0.7F, 2.4F)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .updateInterval(2)
                    .build(SUMMONED_WITHER_GUARD_KEY)
    );

    /**
     * Only holds static registrations, so it is never instantiated.
     */
    private ModEntities() {
    }

    /**
     * Turns a path such as "meteor" into a key in the entity type registry, with the namespace
     * supplied by TemplateMod.id.
     */
    private static ResourceKey<EntityType<?>> entityKey(final String path) {
        return ResourceKey.create(Registries.ENTITY_TYPE, TemplateMod.id(path));
    }

    /**
     * Contains no registration logic. Calling it forces class initialization, which runs every
     * Registry.register above before anything reads these fields.
     */
    public static void register() {
        TemplateMod.LOGGER.info("Registered Template Mod entities.");
    }
}
