// Stand-in for Minecraft's Level: a flat stone world with changed blocks in a map, entities in a list, recorded explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final int GROUND_TOP = 63;
    public final RandomSource random;
    public final List<ExplosionRecord> explosions = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final boolean clientSide;
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    protected Level(boolean clientSide, RandomSource random) {
        this.clientSide = clientSide;
        this.random = random;
    }

    public abstract RegistryAccess registryAccess();

    public boolean isClientSide() { return clientSide; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }
    public long getGameTime() { return gameTime; }
    public int getMinY() { return -64; }
    public int getMaxY() { return 319; }

    public boolean isInWorldBounds(BlockPos pos) {
        return pos.getY() >= getMinY() && pos.getY() <= getMaxY() && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
    }

    /**
     * Every in-bounds position counts as loaded, whereas Minecraft checks whether the chunk is
     * loaded.
     */
    public boolean isLoaded(BlockPos pos) { return isInWorldBounds(pos); }

    public BlockState getBlockState(BlockPos pos) {
        if (!isInWorldBounds(pos)) return Blocks.AIR.defaultBlockState();
        BlockState s = blocks.get(pos);
        return s != null ? s : (pos.getY() <= GROUND_TOP ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * The flags are ignored: unlike Minecraft, no neighbour updates, lighting or block-entity work
     * happen.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInWorldBounds(pos) || getBlockState(pos) == state) return false;
        blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * The heightmap type is ignored and any non-air block counts, whereas Minecraft uses each
     * type's own block test.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxY(); y >= getMinY(); y--) if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        return getMinY();
    }

    /**
     * Whole cells are stepped along the ray and the hit point is where the ray enters the cell,
     * whereas Minecraft tests the exact block and fluid shapes.
     */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 a = ctx.getFrom(), d = ctx.getTo().subtract(a);
        double[] s = {a.x, a.y, a.z}, dir = {d.x, d.y, d.z}, tMax = new double[3], tDelta = new double[3];
        int[] p = new int[3], step = new int[3];
        int main = 0;
        for (int i = 0; i < 3; i++) {
            p[i] = (int) Math.floor(s[i]);
            step[i] = (int) Math.signum(dir[i]);
            tDelta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dir[i]);
            tMax[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : (step[i] > 0 ? p[i] + 1 - s[i] : s[i] - p[i]) * tDelta[i];
            if (Math.abs(dir[i]) > Math.abs(dir[main])) main = i;
        }
        int axis = -1;
        for (double t = 0; t <= 1; ) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (ctx.hits(getBlockState(pos))) return new BlockHitResult(a.add(d.scale(t)), face(axis < 0 ? main : axis, step, true), pos, axis < 0);
            axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[axis];
            tMax[axis] += tDelta[axis];
            p[axis] += step[axis];
        }
        Vec3 to = ctx.getTo();
        return BlockHitResult.miss(to, face(main, step, false), BlockPos.containing(to.x, to.y, to.z));
    }

    private static Direction face(int axis, int[] step, boolean hitSide) {
        boolean pos = step[axis] > 0 != hitSide;
        return switch (axis) {
            case 0 -> pos ? Direction.EAST : Direction.WEST;
            case 1 -> pos ? Direction.UP : Direction.DOWN;
            default -> pos ? Direction.SOUTH : Direction.NORTH;
        };
    }

    /**
     * Always accepted, even the same entity twice, whereas Minecraft rejects an entity whose UUID
     * is already present.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> !e.isSpectator()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        explode(source, x, y, z, power, false, interaction);
    }

    public void explode(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
        explosions.add(new ExplosionRecord(source, x, y, z, power, fire, interaction));
        if (!(this instanceof ServerLevel level)) return;
        // No blocks break, no exposure or knockback is applied, and damage is linear, unlike
        // Minecraft's ((i*i+i)/2)*7*r+1. For example, at power 4 and distance 4 (r = 8), this
        // gives 9, whereas Minecraft gives 22 with full exposure.
        double r = 2 * power;
        Vec3 center = new Vec3(x, y, z);
        Entity owner = source instanceof Projectile p ? p.getOwner() : source instanceof LivingEntity ? source : null;
        DamageSource damage = damageSources.explosion(source, owner);
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(x - r, y - r, z - r, x + r, y + r, z + r), LivingEntity::isAlive)) {
            double dist = e.position().distanceTo(center);
            if (dist < r) e.hurtServer(level, damage, (float) ((1 - dist / r) * 4 * power + 1));
        }
    }

    /**
     * Nothing is played, whereas Minecraft sends the sound to nearby players.
     */
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record ExplosionRecord(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
    }

    public enum ExplosionInteraction { NONE, TNT }
}
