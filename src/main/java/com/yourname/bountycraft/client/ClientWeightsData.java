/*
 * Keeps the weight, cap and list settings in static fields that client code reads. update
 * overwrites every field in one call and sets hasData; until then the numbers are 0, the booleans
 * false and each list empty.
 */
package com.yourname.bountycraft.client;

import java.util.Collections;
import java.util.List;

public class ClientWeightsData {
    /**
     * update stores these as given, with no range checks.
     */
    public static int wKill, wBoss, wStruct;
    public static int wVanilla, wModded, wCustom;
    public static boolean includeAllCustom;
    public static int customMaxPerDay;
    public static boolean includeModdedMobs, includeModdedStructures;

    public static int capKill, capBoss, capStruct;

    /**
     * Start as shared empty immutable lists, so reads before the first update iterate nothing
     * rather than failing on null.
     */
    public static List<String> structureWeights = Collections.emptyList();
    public static List<String> veryEasyMobWeights = Collections.emptyList();
    public static List<String> easyMobWeights = Collections.emptyList();
    public static List<String> mediumMobWeights = Collections.emptyList();
    public static List<String> hardMobWeights = Collections.emptyList();
    public static List<String> veryHardMobWeights = Collections.emptyList();
    public static List<String> bossMobWeights = Collections.emptyList();
    public static List<String> bossWhitelist = Collections.emptyList();

    /**
     * Becomes true on the first update and is never set back to false in this class.
     */
    public static boolean hasData = false;

    /**
     * The int and boolean parameters sit side by side, so a caller that swaps two of the same type
     * still compiles and stores the wrong values; argument order must match this signature
     * exactly.
     */
    public static void update(int wKill, int wBoss, int wStruct,
                              int wVanilla, int wModded, int wCustom,
                              boolean includeAllCustom, int customMaxPerDay,
                              boolean includeModdedMobs, boolean includeModdedStructures,
                              int capKill, int capBoss, int capStruct,
                              List<String> structureWeights,
                              List<String> veryEasyMobWeights,
                              List<String> easyMobWeights,
                              List<String> mediumMobWeights,
                              List<String> hardMobWeights,
                              List<String> veryHardMobWeights,
                              List<String> bossMobWeights,
                              List<String> bossWhitelist) {
        ClientWeightsData.wKill = wKill;
        ClientWeightsData.wBoss = wBoss;
        ClientWeightsData.wStruct = wStruct;
        ClientWeightsData.wVanilla = wVanilla;
        ClientWeightsData.wModded = wModded;
        ClientWeightsData.wCustom = wCustom;
        ClientWeightsData.includeAllCustom = includeAllCustom;
        ClientWeightsData.customMaxPerDay = customMaxPerDay;
        ClientWeightsData.includeModdedMobs = includeModdedMobs;
        ClientWeightsData.includeModdedStructures = includeModdedStructures;
        ClientWeightsData.capKill = capKill;
        ClientWeightsData.capBoss = capBoss;
        ClientWeightsData.capStruct = capStruct;
        // Lists are stored by reference, so later changes to the caller's lists show here.
        ClientWeightsData.structureWeights = structureWeights;
        ClientWeightsData.veryEasyMobWeights = veryEasyMobWeights;
        ClientWeightsData.easyMobWeights = easyMobWeights;
        ClientWeightsData.mediumMobWeights = mediumMobWeights;
        ClientWeightsData.hardMobWeights = hardMobWeights;
        ClientWeightsData.veryHardMobWeights = veryHardMobWeights;
        ClientWeightsData.bossMobWeights = bossMobWeights;
        ClientWeightsData.bossWhitelist = bossWhitelist;
        ClientWeightsData.hasData = true;
    }
}
