/*
 * Carries a snapshot of the bounty weighting settings between sides: the quest-type and source
 * weights, the custom-bounty and modded inclusion flags, the per-type caps and eight string lists.
 * fromConfig reads every value from BountyCraftConfig, encode writes them to a FriendlyByteBuf,
 * decode reads them back in the identical order into a new packet, and handle passes all of them
 * to ClientWeightsData.update. The field order shared by encode and decode is the whole wire
 * format, so any field that is added, removed or moved must change in both methods at once.
 */
package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.client.ClientWeightsData;
import com.yourname.bountycraft.config.BountyCraftConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Every field is final and is only read after construction; the constructor stores the lists as
 * given, so the caller decides whether they are shared or copied.
 */
public class SyncWeightsPacket {
    private final int wKill;
    private final int wBoss;
    private final int wStruct;

    private final int wVanilla;
    private final int wModded;
    private final int wCustom;

    private final boolean includeAllCustom;
    private final int customMaxPerDay;
    private final boolean includeModdedMobs;
    private final boolean includeModdedStructures;

    private final int capKill;
    private final int capBoss;
    private final int capStruct;

    /**
     * Each list travels as an int count followed by that many strings; the strings are passed
     * through unparsed, so their format is only checked wherever ClientWeightsData or later code
     * reads them.
     */
    private final List<String> structureWeights;
    private final List<String> veryEasyMobWeights;
    private final List<String> easyMobWeights;
    private final List<String> mediumMobWeights;
    private final List<String> hardMobWeights;
    private final List<String> veryHardMobWeights;
    private final List<String> bossMobWeights;
    private final List<String> bossWhitelist;

    public SyncWeightsPacket(int wKill, int wBoss, int wStruct, int wVanilla, int wModded, int wCustom,
                             boolean includeAllCustom, int customMaxPerDay, boolean includeModdedMobs,
                             boolean includeModdedStructures, int capKill, int capBoss, int capStruct,
                             List<String> structureWeights, List<String> veryEasyMobWeights, List<String> easyMobWeights,
                             List<String> mediumMobWeights, List<String> hardMobWeights, List<String> veryHardMobWeights, List<String> bossMobWeights, List<String> bossWhitelist) {
        this.wKill = wKill;
        this.wBoss = wBoss;
        this.wStruct = wStruct;
        this.wVanilla = wVanilla;
        this.wModded = wModded;
        this.wCustom = wCustom;
        this.includeAllCustom = includeAllCustom;
        this.customMaxPerDay = customMaxPerDay;
        this.includeModdedMobs = includeModdedMobs;
        this.includeModdedStructures = includeModdedStructures;

        this.capKill = capKill;
        this.capBoss = capBoss;
        this.capStruct = capStruct;

        this.structureWeights = structureWeights;
        this.veryEasyMobWeights = veryEasyMobWeights;
        this.easyMobWeights = easyMobWeights;
        this.mediumMobWeights = mediumMobWeights;
        this.hardMobWeights = hardMobWeights;
        this.veryHardMobWeights = veryHardMobWeights;
        this.bossMobWeights = bossMobWeights;
        this.bossWhitelist = bossWhitelist;
    }

    /**
     * Takes the config values at the moment of the call, so a packet built once and sent later
     * still carries those values. Each list is copied into a new ArrayList so the packet does not
     * hold the config's own list objects.
     */
    public static SyncWeightsPacket fromConfig() {
        return new SyncWeightsPacket(
                BountyCraftConfig.QUEST_WEIGHT_KILL_MOBS.get(),
                BountyCraftConfig.QUEST_WEIGHT_BOSS_HUNT.get(),
                BountyCraftConfig.QUEST_WEIGHT_CLEAR_STRUCTURE.get(),
                BountyCraftConfig.SOURCE_WEIGHT_VANILLA.get(),
                BountyCraftConfig.SOURCE_WEIGHT_MODDED.get(),
                BountyCraftConfig.SOURCE_WEIGHT_CUSTOM.get(),
                BountyCraftConfig.INCLUDE_ALL_CUSTOM_BOUNTIES.get(),
                BountyCraftConfig.CUSTOM_BOUNTY_MAX_PER_DAY.get(),
                BountyCraftConfig.INCLUDE_MODDED_MOBS.get(),
                BountyCraftConfig.INCLUDE_MODDED_STRUCTURES.get(),
                BountyCraftConfig.QUEST_CAP_KILL_MOBS.get(),
                BountyCraftConfig.QUEST_CAP_BOSS_HUNT.get(),
                BountyCraftConfig.QUEST_CAP_CLEAR_STRUCTURE.get(),
                new ArrayList<>(BountyCraftConfig.STRUCTURE_WEIGHTS.get()),
                new ArrayList<>(BountyCraftConfig.MOB_WEIGHTS_VERY_EASY.get()),
                new ArrayList<>(BountyCraftConfig.MOB_WEIGHTS_EASY.get()),
                new ArrayList<>(BountyCraftConfig.MOB_WEIGHTS_MEDIUM.get()),
                new ArrayList<>(BountyCraftConfig.MOB_WEIGHTS_HARD.get()),
                new ArrayList<>(BountyCraftConfig.MOB_WEIGHTS_VERY_HARD.get()),
                new ArrayList<>(BountyCraftConfig.MOB_WEIGHTS_BOSS.get()),
                new ArrayList<>(BountyCraftConfig.BOSS_MOB_WHITELIST.get())
        );
    }

    /**
     * Layout on the wire: six ints (three quest-type weights, three source weights), a boolean, an
     * int, two booleans, three cap ints, then the eight lists in field order.
     */
    public static void encode(SyncWeightsPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.wKill);
        buf.writeInt(msg.wBoss);
        buf.writeInt(msg.wStruct);

        buf.writeInt(msg.wVanilla);
        buf.writeInt(msg.wModded);
        buf.writeInt(msg.wCustom);

        // The flags and the per-day limit are interleaved as boolean, int, boolean, boolean;
        // decode must read them in exactly this pattern.
        buf.writeBoolean(msg.includeAllCustom);
        buf.writeInt(msg.customMaxPerDay);
        buf.writeBoolean(msg.includeModdedMobs);
        buf.writeBoolean(msg.includeModdedStructures);

        buf.writeInt(msg.capKill);
        buf.writeInt(msg.capBoss);
        buf.writeInt(msg.capStruct);

        // A null list here fails with a NullPointerException inside writeStringList, so every list
        // passed to the constructor must be non-null before encoding.
        writeStringList(buf, msg.structureWeights);
        writeStringList(buf, msg.veryEasyMobWeights);
        writeStringList(buf, msg.easyMobWeights);
        writeStringList(buf, msg.mediumMobWeights);
        writeStringList(buf, msg.hardMobWeights);
        writeStringList(buf, msg.veryHardMobWeights);
        writeStringList(buf, msg.bossMobWeights);
        writeStringList(buf, msg.bossWhitelist);
    }

    /**
     * Mirrors encode step for step. Reading any value out of order would misalign every read after
     * it and leave the packet with wrong values or a failed read.
     */
    public static SyncWeightsPacket decode(FriendlyByteBuf buf) {
        int wKill = buf.readInt();
        int wBoss = buf.readInt();
        int wStruct = buf.readInt();

        int wVanilla = buf.readInt();
        int wModded = buf.readInt();
        int wCustom = buf.readInt();

        boolean includeAllCustom = buf.readBoolean();
        int customMaxPerDay = buf.readInt();
        boolean includeModdedMobs = buf.readBoolean();
        boolean includeModdedStructures = buf.readBoolean();

        int capKill = buf.readInt();
        int capBoss = buf.readInt();
        int capStruct = buf.readInt();

        List<String> structureWeights = readStringList(buf);
        List<String> veryEasyMobWeights = readStringList(buf);
        List<String> easyMobWeights = readStringList(buf);
        List<String> mediumMobWeights = readStringList(buf);
        List<String> hardMobWeights = readStringList(buf);
        List<String> veryHardMobWeights = readStringList(buf);
        List<String> bossMobWeights = readStringList(buf);
        List<String> bossWhitelist = readStringList(buf);

        return new SyncWeightsPacket(wKill, wBoss, wStruct, wVanilla, wModded, wCustom,
                includeAllCustom, customMaxPerDay, includeModdedMobs, includeModdedStructures,
                capKill, capBoss, capStruct, structureWeights, veryEasyMobWeights, easyMobWeights,
                mediumMobWeights, hardMobWeights, veryHardMobWeights, bossMobWeights, bossWhitelist);
    }

    /**
     * Writes the size first so readStringList knows how many strings follow; an empty list writes
     * only the count 0.
     */
    private static void writeStringList(FriendlyByteBuf buf, List<String> list) {
        buf.writeInt(list.size());
        for (String s : list) {
            // Each string is written with m_130070_ and must be read back with m_130277_ in
            // readStringList.
            buf.m_130070_(s);
        }
    }

    /**
     * Reads the count, then exactly that many strings. A negative count makes the ArrayList
     * constructor throw IllegalArgumentException.
     */
    private static List<String> readStringList(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(buf.m_130277_());
        }
        return list;
    }

    /**
     * Defers the ClientWeightsData update through enqueueWork, so it runs as queued work rather
     * than inside this call, and marks the packet handled straight away. The lists are handed over
     * by reference, not copied.
     */
    public static void handle(SyncWeightsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                ClientWeightsData.update(
                        msg.wKill, msg.wBoss, msg.wStruct,
                        msg.wVanilla, msg.wModded, msg.wCustom,
                        msg.includeAllCustom, msg.customMaxPerDay, msg.includeModdedMobs, msg.includeModdedStructures,
                        msg.capKill, msg.capBoss, msg.capStruct,
                        msg.structureWeights,
                        msg.veryEasyMobWeights, msg.easyMobWeights, msg.mediumMobWeights, msg.hardMobWeights, msg.veryHardMobWeights, msg.bossMobWeights,
                        msg.bossWhitelist
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
