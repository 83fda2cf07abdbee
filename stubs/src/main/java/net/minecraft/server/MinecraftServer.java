// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.main.GameOutput;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;

/**
 * The server: the overworld and the nether (one fixed seed), the player list, the advancements, the
 * command dispatcher and the world's structure registry. Runs on the caller's thread: tasks given to
 * {@link #execute} run at the start of the next tick.
 */
public class MinecraftServer implements Executor {
    /** The world seed: the same on every start. */
    public static final long WORLD_SEED = 8_273_645_091L;

    private final Path gameDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Registry<Structure> structures = new Registry<>(Registries.f_256944_);
    private final RegistryAccess registryAccess;
    private final ServerAdvancementManager advancements;
    private final PlayerList playerList;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        for (String id : Structure.VANILLA_IDS) {
            ResourceLocation rl = new ResourceLocation("minecraft", id);
            structures.register(rl, new Structure(rl));
        }
        this.registryAccess = new RegistryAccess(structures);
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, WORLD_SEED));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, WORLD_SEED));
        this.advancements = new ServerAdvancementManager();
        this.playerList = new PlayerList(this);
    }

    /** Registers the commands (RegisterCommandsEvent), then posts ServerStartingEvent. */
    public void start() {
        ServerBossEvent.hideAll();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    /** The save directory of the world. */
    public Path getWorldDir() {
        return gameDir.resolve("world");
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Queues a task for the start of the next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * One tick: the queued tasks, ServerTickEvent START, each level's entities, PlayerTickEvent END
     * for each player, ServerTickEvent END.
     */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tickEntities();
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Game time and day time + 1 on every level. */
    public void advanceTime() {
        for (ServerLevel level : levels.values()) {
            level.setGameTime(level.m_46467_() + 1);
            level.setDayTime(level.m_46468_() + 1);
        }
    }

    private void setDayTime(long time) {
        for (ServerLevel level : levels.values()) level.setDayTime(time);
    }

    /** Saves the players' data. */
    public void saveAll() {
        playerList.saveAll();
    }

    // ---- console input

    /** A bad argument in a console line; its message becomes one [error] line. */
    private static final class BadInput extends Exception {
        BadInput(String message) {
            super(message);
        }
    }

    /**
     * Runs one server-side input line for the player: the host's own commands (/summon, /tp, /time,
     * /give, /setblock, /place structure, /kill), other /commands through the dispatcher, and attack,
     * use, sleep, entities, inventory. Returns false when the line is none of these.
     */
    public boolean runConsoleLine(ServerPlayer player, String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) return false;
        String[] args = trimmed.split("\\s+");
        String head = args[0];
        try {
            if (head.startsWith("/")) {
                switch (head.substring(1)) {
                    case "summon" -> summon(player, args);
                    case "tp" -> teleport(player, args);
                    case "time" -> time(args);
                    case "give" -> give(player, args);
                    case "setblock" -> setBlock(player, args);
                    case "place" -> place(player, args);
                    case "kill" -> kill(player, args);
                    default -> dispatch(player, trimmed.substring(1));
                }
                return true;
            }
            switch (head) {
                case "attack" -> attack(player, args);
                case "use" -> use(player, args);
                case "sleep" -> sleep(player, args);
                case "entities" -> listEntities(player, args);
                case "inventory" -> listInventory(player, args);
                default -> {
                    return false;
                }
            }
            return true;
        } catch (BadInput e) {
            GameOutput.print("error", e.getMessage());
            return true;
        }
    }

    private void dispatch(ServerPlayer player, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(this, player));
        } catch (CommandSyntaxException e) {
            GameOutput.print("error", e.getMessage());
        } catch (RuntimeException e) {
            GameOutput.print("error", "An unexpected error occurred trying to execute that command: " + e);
        }
    }

    private static void expectArgs(String[] args, int min, int max, String usage) throws BadInput {
        if (args.length - 1 < min || args.length - 1 > max) throw new BadInput("Usage: " + usage);
    }

    /** A coordinate: a number, or ~ / ~n relative to base. */
    private static double coord(String s, double base) throws BadInput {
        try {
            if (s.startsWith("~")) return base + (s.length() == 1 ? 0.0 : Double.parseDouble(s.substring(1)));
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new BadInput("Invalid coordinate: " + s);
        }
    }

    private static BlockPos blockPos(ServerPlayer player, String[] args, int from) throws BadInput {
        BlockPos at = player.m_20183_();
        return new BlockPos((int) Math.floor(coord(args[from], at.m_123341_())),
                (int) Math.floor(coord(args[from + 1], at.m_123342_())),
                (int) Math.floor(coord(args[from + 2], at.m_123343_())));
    }

    private static long number(String s) throws BadInput {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new BadInput("Invalid integer: " + s);
        }
    }

    private static ResourceLocation id(String s) throws BadInput {
        try {
            return new ResourceLocation(s.contains(":") ? s : "minecraft:" + s);
        } catch (RuntimeException e) {
            throw new BadInput("Invalid id: " + s);
        }
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private void summon(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 1, 4, "/summon <entity id> [<x> <y> <z>]");
        if (args.length != 2 && args.length != 5) throw new BadInput("Usage: /summon <entity id> [<x> <y> <z>]");
        Optional<EntityType<?>> type = EntityType.byString(args[1].contains(":") ? args[1] : "minecraft:" + args[1]);
        if (type.isEmpty()) throw new BadInput("Unknown entity: " + args[1]);
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        if (args.length == 5) {
            x = coord(args[2], x);
            y = coord(args[3], y);
            z = coord(args[4], z);
        }
        ServerLevel level = player.m_284548_();
        Entity entity = type.get().m_20615_(level);
        if (entity == null) throw new BadInput("Unable to summon entity: " + args[1]);
        entity.m_7678_(x, y, z, 0.0f, 0.0f);
        level.m_7967_(entity);
        GameOutput.print("command", "Summoned new " + entity.m_5446_().getString() + " (id " + entity.m_19879_() + ")");
    }

    private void teleport(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 3, 4, "/tp <x> <y> <z> [overworld|the_nether]");
        double x = coord(args[1], player.m_20185_());
        double y = coord(args[2], player.m_20186_());
        double z = coord(args[3], player.m_20189_());
        ServerLevel target = player.m_284548_();
        if (args.length == 5) {
            ResourceLocation dim = id(args[4]);
            target = m_129880_(ResourceKey.m_135785_(Registries.DIMENSION, dim));
            if (target == null) throw new BadInput("Unknown dimension: " + args[4]);
        }
        Level from = player.m_9236_();
        if (from != target) {
            from.removeEntity(player);
            player.setLevel(target);
            player.m_7678_(x, y, z, player.m_146908_(), player.getXRot());
            target.m_7967_(player);
        } else {
            player.m_7678_(x, y, z, player.m_146908_(), player.getXRot());
        }
        GameOutput.print("command", "Teleported " + player.getScoreboardName() + " to " + fmt(x) + ", " + fmt(y) + ", " + fmt(z)
                + (from != target ? " in " + target.m_46472_().m_135782_() : ""));
    }

    private void time(String[] args) throws BadInput {
        expectArgs(args, 2, 2, "/time set|add <ticks>");
        long value = switch (args[2]) {
            case "day" -> 1000;
            case "noon" -> 6000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            default -> number(args[2]);
        };
        long time;
        switch (args[1]) {
            case "set" -> time = value;
            case "add" -> time = m_129783_().m_46468_() + value;
            default -> throw new BadInput("Usage: /time set|add <ticks>");
        }
        if (time < 0) throw new BadInput("Time must not be negative: " + time);
        setDayTime(time);
        GameOutput.print("command", "Set the time to " + Math.floorMod(time, 24000L));
    }

    private void give(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 1, 2, "/give <item id> [count]");
        ResourceLocation rl = id(args[1]);
        if (!BuiltInRegistries.ITEM.containsKey(rl)) throw new BadInput("Unknown item: " + args[1]);
        Item item = BuiltInRegistries.ITEM.get(rl);
        long count = args.length == 3 ? number(args[2]) : 1;
        if (count < 1 || count > 6400) throw new BadInput("Count must be between 1 and 6400: " + count);
        String name = new ItemStack(item).getHoverName().getString();
        long left = count;
        while (left > 0) {
            int n = (int) Math.min(left, item.getMaxStackSize());
            left -= n;
            ItemStack stack = new ItemStack(item, n);
            player.m_150109_().m_36054_(stack);
            if (!stack.m_41619_()) {
                ItemEntity drop = new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), stack);
                player.m_9236_().m_7967_(drop);
            }
        }
        GameOutput.print("command", "Gave " + count + " [" + name + "] to " + player.getScoreboardName());
    }

    private void setBlock(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 4, 4, "/setblock <x> <y> <z> <block id>");
        BlockPos pos = blockPos(player, args, 1);
        Block block = Blocks.byId(id(args[4]));
        if (block == null) throw new BadInput("Unknown block type: " + args[4]);
        if (pos.m_123342_() < Level.MIN_Y || pos.m_123342_() >= Level.MAX_Y) throw new BadInput("Cannot place blocks outside the world");
        player.m_284548_().setBlock(pos, block.defaultBlockState());
        GameOutput.print("command", "Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
    }

    private void place(ServerPlayer player, String[] args) throws BadInput {
        if (args.length < 2 || !args[1].equals("structure")) throw new BadInput("Usage: /place structure <structure id> [<x> <y> <z>]");
        if (args.length != 3 && args.length != 6) throw new BadInput("Usage: /place structure <structure id> [<x> <y> <z>]");
        ResourceLocation rl = id(args[2]);
        if (!structures.containsKey(rl)) throw new BadInput("Unknown structure: " + args[2]);
        BlockPos pos = args.length == 6 ? blockPos(player, args, 3) : player.m_20183_();
        player.m_284548_().placeStructure(structures.get(rl), pos);
        GameOutput.print("command", "Generated structure \"" + rl + "\" at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
    }

    private void kill(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 0, 0, "/kill");
        String name = player.m_5446_().getString();
        player.kill();
        GameOutput.print("command", "Killed " + name);
    }

    private Entity entityById(ServerPlayer player, String s) throws BadInput {
        Entity target = player.m_9236_().m_6815_((int) number(s));
        if (target == null) throw new BadInput("No entity with id " + s);
        return target;
    }

    private void attack(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 1, 2, "attack <entity id> [damage]");
        Entity target = entityById(player, args[1]);
        float damage;
        if (args.length == 3) {
            try {
                damage = Float.parseFloat(args[2]);
            } catch (NumberFormatException e) {
                throw new BadInput("Invalid damage: " + args[2]);
            }
        } else {
            damage = target instanceof LivingEntity living ? living.m_21223_() : 1.0f;
        }
        target.m_6469_(player.m_269291_().playerAttack(player), damage);
    }

    private void use(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 3, 3, "use <x> <y> <z>");
        BlockPos pos = blockPos(player, args, 1);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
    }

    /** Sleeps until the next morning (day time to the next multiple of a day), then wakes up. */
    private void sleep(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 0, 0, "sleep");
        long next = m_129783_().m_46468_() + 24000L;
        setDayTime(next - Math.floorMod(next, 24000L));
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
    }

    private void listEntities(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 0, 0, "entities");
        List<Entity> all = player.m_9236_().getAllEntities();
        GameOutput.print("command", all.size() + " entities in " + player.m_9236_().m_46472_().m_135782_());
        for (Entity e : all) {
            StringBuilder sb = new StringBuilder();
            sb.append(e.m_19879_()).append(' ').append(BuiltInRegistries.ENTITY_TYPE.getKey(e.m_6095_()))
                    .append(" at ").append(fmt(e.m_20185_())).append(' ').append(fmt(e.m_20186_())).append(' ').append(fmt(e.m_20189_()));
            if (e instanceof LivingEntity living) {
                sb.append(" health ").append(fmt(living.m_21223_())).append('/').append(fmt(living.m_21233_()));
            }
            if (e instanceof Mob mob) {
                LivingEntity target = mob.m_5448_();
                sb.append(" target ").append(target == null ? "-" : String.valueOf(target.m_19879_()));
            }
            sb.append(" data ").append(e.getPersistentData());
            GameOutput.print("command", sb.toString());
        }
    }

    private void listInventory(ServerPlayer player, String[] args) throws BadInput {
        expectArgs(args, 0, 0, "inventory");
        Inventory inv = player.m_150109_();
        int shown = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) continue;
            shown++;
            GameOutput.print("command", "slot " + i + ": " + stack.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(stack.m_41720_())
                    + " [" + stack.getHoverName().getString() + "]" + (stack.getTag() != null ? " " + stack.getTag() : ""));
        }
        if (shown == 0) GameOutput.print("command", "Inventory is empty");
    }
}
