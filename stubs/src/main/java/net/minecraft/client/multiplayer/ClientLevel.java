// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;

import java.util.Collection;
import java.util.List;

/** The client's view of a server level: it reads the source level's blocks, entities and time. */
public class ClientLevel extends Level {
    private final ServerLevel source;
    private final ChunkSource chunkSource = new ChunkSource(this);

    public ClientLevel(ServerLevel source) {
        super(source.m_46472_(), true);
        this.source = source;
    }

    /** The server level this view reads. */
    public ServerLevel getSource() {
        return source;
    }

    @Override
    public long m_46467_() {
        return source.m_46467_();
    }

    @Override
    public long m_46468_() {
        return source.m_46468_();
    }

    @Override
    public RegistryAccess m_9598_() {
        return source.m_9598_();
    }

    @Override
    public ChunkSource m_7726_() {
        return chunkSource;
    }

    @Override
    public LevelChunk getChunk(int x, int z) {
        // Chunks, blocks and entities here are the server level's own objects, while the game's
        // client level keeps separate copies filled from packets.
        return source.getChunk(x, z);
    }

    @Override
    public Collection<LevelChunk> getChunks() {
        return source.getChunks();
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        return source.isChunkLoaded(x, z);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return source.m_8055_(pos);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return source.m_7702_(pos);
    }

    /** Blocks change on the server only. */
    @Override
    public void setBlock(BlockPos pos, BlockState state) {
    }

    /** Structures are placed on the server only. */
    @Override
    public void placeStructure(Structure structure, BlockPos pos) {
    }

    /** Entities are added on the server only. */
    @Override
    public boolean m_7967_(Entity entity) {
        return false;
    }

    @Override
    public Entity m_6815_(int id) {
        return source.m_6815_(id);
    }

    @Override
    public List<Entity> getAllEntities() {
        return source.getAllEntities();
    }

    @Override
    public void removeEntity(Entity entity) {
    }

    @Override
    public void tickEntities() {
    }

    @Override
    public String toString() {
        return "ClientLevel[" + m_46472_().m_135782_() + "]";
    }
}
