// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;


import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/** Anything in a level: id, UUID, type, position, tick count, persistent data, fire and water state. */
public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private double motionX, motionY, motionZ;
    public int f_19797_;
    private int remainingFireTicks;
    private boolean removed;
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    /** Host-only: moves the entity to another level (the caller updates the levels' entity lists). */
    public void setLevel(Level level) { this.level = level; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position ----
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public double m_20188_() { return y + getBbHeight() * 0.85; }
    public float m_146908_() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public final AABB m_20191_() {
        double hw = getBbWidth() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + getBbHeight(), z + hw);
    }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Adds to the entity's motion, which is spent over the next ticks. */
    public void m_5997_(double dx, double dy, double dz) {
        motionX += dx;
        motionY += dy;
        motionZ += dz;
    }
    public Vec3 getDeltaMovement() { return new Vec3(motionX, motionY, motionZ); }
    public void setDeltaMovement(double dx, double dy, double dz) { motionX = dx; motionY = dy; motionZ = dz; }

    // ---- names ----
    public void m_6593_(Component name) { this.customName = name; }
    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public Component m_5446_() { return customName != null ? customName : type.m_20676_(); }

    /** Entities other than players ignore system messages. */
    public void m_213846_(Component message) { }

    // ---- fire and water ----
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public void m_20254_(int seconds) {
        // No fire-protection reduction here; the game shortens it for living entities.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }
    public void m_20095_() { remainingFireTicks = 0; }

    /** True while the block at the entity's feet or eyes holds a fluid (there is no rain here). */
    public boolean m_20070_() {
        BlockPos feet = m_20183_();
        // Any fluid counts here, lava too; the game counts only water, rain and bubble columns.
        if (!level.m_6425_(feet).m_76178_()) return true;
        BlockPos eyes = new BlockPos(feet.m_123341_(), (int) Math.floor(m_20188_()), feet.m_123343_());
        return !level.m_6425_(eyes).m_76178_();
    }

    // ---- damage and removal ----
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    /** Plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** Host-only: /kill. */
    public void kill() { remove(); }

    public boolean m_6084_() { return !removed; }
    public final boolean m_213877_() { return removed; }
    public final void m_146870_() { remove(); }

    /** Marks the entity removed, invalidates its capabilities and takes it out of its level. */
    protected void remove() {
        if (removed) return;
        removed = true;
        invalidateCaps();
        level.removeEntity(this);
    }

    // ---- ticking ----
    /** Called by the level every tick. */
    public void tick() {
        baseTick();
    }

    protected void baseTick() {
        f_19797_++;
        if (m_20070_()) m_20095_();
        if (remainingFireTicks > 0) {
            // Burns are timed by age here; the game times them by fire ticks left and spares
            // fire-immune entities.
            if (f_19797_ % 20 == 0) m_6469_(DAMAGE_SOURCES.onFire(), 1.0f);
            remainingFireTicks--;
        }
    }

    /** Spends the pushed motion horizontally (walking over one-block steps) and halves it. */
    protected void applyMotion() {
        if (Math.abs(motionX) > 1.0E-3 || Math.abs(motionZ) > 1.0E-3) {
            moveHorizontally(motionX, motionZ);
        }
        motionX *= 0.5;
        motionY = 0;
        motionZ *= 0.5;
        if (Math.abs(motionX) < 1.0E-3) motionX = 0;
        if (Math.abs(motionZ) < 1.0E-3) motionZ = 0;
    }

    /** Moves by (dx, dz), stepping up one block when needed; a wall two blocks high stops it. */
    public void moveHorizontally(double dx, double dz) {
        double nx = x + dx, nz = z + dz;
        int bx = (int) Math.floor(nx), by = (int) Math.floor(y), bz = (int) Math.floor(nz);
        // Only the block at the new feet position is tested; the game collides the whole bounding
        // box.
        if (isSolid(new BlockPos(bx, by, bz))) {
            if (isSolid(new BlockPos(bx, by + 1, bz)) || isSolid(new BlockPos(bx, by + 2, bz))) return;
            y = by + 1;
        }
        x = nx;
        z = nz;
    }

    /** Falls half a block a tick through air and fluids, landing on top of the first solid block. */
    protected void applyGravity() {
        if (y <= level.m_141937_()) return;
        BlockPos below = new BlockPos((int) Math.floor(x), (int) Math.floor(y - 1.0E-4), (int) Math.floor(z));
        if (isSolid(below)) return;
        // A fixed half block a tick; the game speeds a fall up each tick and slows it in fluids.
        double ny = y - 0.5;
        BlockPos landing = new BlockPos((int) Math.floor(x), (int) Math.floor(ny), (int) Math.floor(z));
        if (isSolid(landing)) ny = landing.m_123342_() + 1;
        y = ny;
    }

    protected boolean isSolid(BlockPos pos) {
        var state = level.m_8055_(pos);
        return !state.m_60795_() && !state.m_278721_();
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s#%d %s (%.1f, %.1f, %.1f)", type, id, m_5446_().getString(), x, y, z);
    }
}
