// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level;

import net.minecraft.client.main.GameOutput;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * A dimension: a flat world (stone below y=64, air above, height -64..320) overridden by placed
 * blocks, kept in chunks with their block entities; the entities in it; game time and day time.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));
    /** the_nether */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.DIMENSION, new ResourceLocation("minecraft", "the_nether"));

    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    /** The generated ground: stone below this y. */
    public static final int GROUND_Y = 64;
    /** Chunks within this many chunks of a player in the level are loaded. */
    public static final int VIEW_DISTANCE = 12;

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final BlockPos spawnPos = new BlockPos(0, GROUND_Y, 0);
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    // ---- time

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    /** Day while the sun is up: day time (mod a day) below 12542 or from 23460; never in the nether. */
    public boolean m_46461_() {
        // Time alone decides here; in Minecraft rain and thunder also end the day, and the end has
        // none.
        if (m_46472_() == f_46429_) return false;
        long t = Math.floorMod(m_46468_(), 24000L);
        return t < 12542 || t >= 23460;
    }

    // ---- world facts

    public BlockPos m_220360_() {
        return spawnPos;
    }

    public int m_141937_() {
        // Same for every dimension, unlike Minecraft, where the nether's range is 0 to 256.
        return MIN_Y;
    }

    public int m_151558_() {
        return MAX_Y;
    }

    public abstract RegistryAccess m_9598_();

    public MinecraftServer m_7654_() {
        return null;
    }

    public abstract ChunkSource m_7726_();

    // ---- blocks

    /** The chunk at chunk coordinates (x, z), made on first use. */
    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(LevelChunk.key(x, z), k -> new LevelChunk(x, z));
    }

    /** The chunks made so far. */
    public Collection<LevelChunk> getChunks() {
        return Collections.unmodifiableCollection(chunks.values());
    }

    /** Records a start of the structure at pos, in pos's chunk. */
    public void placeStructure(Structure structure, BlockPos pos) {
        BlockPos at = pos.immutable();
        getChunk(at.m_123341_() >> 4, at.m_123343_() >> 4).getStructureStarts().put(structure, at);
    }

    /** Whether the chunk is loaded: within {@link #VIEW_DISTANCE} chunks of a player in this level. */
    public boolean isChunkLoaded(int x, int z) {
        for (Player p : players()) {
            BlockPos pos = p.m_20183_();
            if (Math.abs((pos.m_123341_() >> 4) - x) <= VIEW_DISTANCE && Math.abs((pos.m_123343_() >> 4) - z) <= VIEW_DISTANCE) return true;
        }
        return false;
    }

    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        // Plain air outside the build height; Minecraft gives void air.
        if (y < MIN_Y || y >= MAX_Y) return Blocks.AIR.defaultBlockState();
        LevelChunk chunk = chunks.get(LevelChunk.key(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        BlockState placed = chunk == null ? null : chunk.getPlaced(pos);
        if (placed != null) return placed;
        return (y < GROUND_Y ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public BlockEntity m_7702_(BlockPos pos) {
        LevelChunk chunk = chunks.get(LevelChunk.key(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return chunk == null ? null : chunk.m_62954_().get(pos.immutable());
    }

    /** Places a block (outside the build height nothing happens); the block's block entity comes with it. */
    public void setBlock(BlockPos pos, BlockState state) {
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y) return;
        BlockPos at = pos.immutable();
        LevelChunk chunk = getChunk(at.m_123341_() >> 4, at.m_123343_() >> 4);
        chunk.setPlaced(at, state);
        chunk.m_62954_().remove(at);
        BlockEntity be = state.m_60734_().newBlockEntity(at);
        if (be != null) chunk.m_62954_().put(at, be);
    }

    /** The y just above the top block of the kind in column (x, z); the bottom when there is none. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // Ignores the type and counts any non-air block; in Minecraft OCEAN_FLOOR skips water.
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, MAX_Y - 1, z);
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            p.m_142448_(y);
            if (!m_8055_(p).m_60795_()) return y + 1;
        }
        return MIN_Y;
    }

    // ---- entities

    /** Adds an entity that is not yet in the level. */
    public boolean m_7967_(Entity entity) {
        // No join event or duplicate check, unlike Minecraft; a second entity with the same id
        // replaces the first.
        if (entity.m_213877_()) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    /** A snapshot of the entities in the level (removed ones left out). */
    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_19879_(), entity);
    }

    /** The players in the level. */
    public List<Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && e.m_20191_().intersects(box)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    /** The nearest player to the entity within the distance (any distance when negative). */
    public Player m_45930_(Entity entity, double distance) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : players()) {
            double d = p.m_20280_(entity);
            // Spectators count here; Minecraft skips them.
            if ((distance < 0 || d < distance * distance) && d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : players()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** Ticks each entity in the level, then drops the removed ones. */
    public void tickEntities() {
        for (Entity e : getAllEntities()) {
            if (!e.m_213877_()) e.tick();
        }
        entities.values().removeIf(Entity::m_213877_);
    }

    // ---- sound

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        GameOutput.print("sound", sound.getLocation().toString());
    }
}
