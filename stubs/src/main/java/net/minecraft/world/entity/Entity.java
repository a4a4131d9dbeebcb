// Stand-in for Minecraft's Entity: position, motion, rotation, flags, bounding box, save/load and simple block collision.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public int tickCount;
    protected boolean onGround;
    public boolean noPhysics;
    public boolean hurtMarked;
    private boolean noGravity, removed, invisible;
    public double fallDistance;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }
    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    /**
     * Always 0.85 of the type's height; Minecraft reads eye height from each entity's dimensions,
     * which can set it apart, as for players.
     */
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void push(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }

    public Vec3 getViewVector(float partialTick) {
        // Ignores partialTick and uses the current rotation, where Minecraft blends in the
        // previous tick's rotation.
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public Direction getDirection() {
        return switch (Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() {
        double h = getBbWidth() / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + getBbHeight(), z + h);
    }

    public double distanceToSqr(double px, double py, double pz) { double a = x - px, b = y - py, c = z - pz; return a * a + b * b + c * c; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public boolean onGround() { return onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean b) { noGravity = b; }
    protected double getDefaultGravity() { return 0.0; }
    public double getGravity() { return noGravity ? 0.0 : getDefaultGravity(); }
    public void setInvisible(boolean b) { invisible = b; }
    public boolean isSpectator() { return false; }
    public boolean isPushable() { return false; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isAlive() { return !removed; }
    public void kill(ServerLevel level) { discard(); }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public boolean isAlliedTo(Entity other) { return considersEntityAsAlly(other) || other.considersEntityAsAlly(this); }
    protected boolean considersEntityAsAlly(Entity other) { return false; }

    public void resetFallDistance() { fallDistance = 0; }
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) { return false; }

    public void tick() { baseTick(); }
    public void baseTick() { tickCount++; }

    public void move(Vec3 m) {
        double nx = x + m.x, ny = y + m.y, nz = z + m.z;
        if (noPhysics) { setPos(nx, ny, nz); return; }
        // Checks only blocks below the target point, so sideways and upward motion pass through
        // blocks, unlike Minecraft, which collides the whole bounding box.
        boolean landed = m.y == 0 && solidAt(nx, y - 1.0E-3, nz);
        if (m.y < 0) for (int by = (int) Math.floor(y); by >= (int) Math.floor(ny); by--) {
            if (by + 1 <= y + 1.0E-7 && solidAt(nx, by + 0.5, nz)) { ny = by + 1; landed = true; break; }
        }
        if (landed && m.y < 0) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        if (ny < y) fallDistance += y - ny;
        setPos(nx, ny, nz);
        onGround = landed;
        if (landed) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        }
    }

    private boolean solidAt(double px, double py, double pz) { return level.getBlockState(BlockPos.containing(px, py, pz)).isSolid(); }

    public void saveWithoutId(ValueOutput out) {
        // Key names and layout differ from Minecraft, which writes Pos, Motion and Rotation as
        // lists and the UUID as an int array, so saves from either are not interchangeable.
        out.putDouble("X", x); out.putDouble("Y", y); out.putDouble("Z", z);
        out.putDouble("MotionX", deltaMovement.x); out.putDouble("MotionY", deltaMovement.y); out.putDouble("MotionZ", deltaMovement.z);
        out.putFloat("Yaw", yRot); out.putFloat("Pitch", xRot);
        out.putDouble("FallDistance", fallDistance);
        out.putBoolean("OnGround", onGround); out.putBoolean("NoGravity", noGravity); out.putBoolean("Invisible", invisible);
        out.putString("UUID", uuid.toString());
        addAdditionalSaveData(out);
    }

    public void load(ValueInput in) {
        setPos(in.getDoubleOr("X", 0), in.getDoubleOr("Y", 0), in.getDoubleOr("Z", 0));
        setDeltaMovement(in.getDoubleOr("MotionX", 0), in.getDoubleOr("MotionY", 0), in.getDoubleOr("MotionZ", 0));
        yRot = in.getFloatOr("Yaw", 0); xRot = in.getFloatOr("Pitch", 0);
        fallDistance = in.getDoubleOr("FallDistance", 0);
        onGround = in.getBooleanOr("OnGround", false); noGravity = in.getBooleanOr("NoGravity", false); invisible = in.getBooleanOr("Invisible", false);
        String u = in.getStringOr("UUID", "");
        if (!u.isEmpty()) uuid = UUID.fromString(u);
        readAdditionalSaveData(in);
    }

    protected void addAdditionalSaveData(ValueOutput out) {}
    protected void readAdditionalSaveData(ValueInput in) {}
}
