/*
 * Turns a readable structure name into a registry key, then asks the level's chunk generator for
 * the nearest matching structure from an origin. findAndSetStructureLocation stores that result on
 * a bounty once. An unknown name, a null search result and any exception all become null, so
 * callers only need a null check.
 */
package com.yourname.bountycraft.util;

import com.mojang.datafixers.util.Pair;
import com.yourname.bountycraft.bounty.Bounty;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureFinder {
    
    /**
     * Find the nearest structure of the specified type
     */
    public static BlockPos findNearestStructure(ServerLevel level, BlockPos origin, String structureType) {
        // Unrecognised names stop here, before any registry access.
        ResourceKey<Structure> structureKey = getStructureKey(structureType);
        if (structureKey == null) {
            return null;
        }
        
        // The registry lookup and the search share one try block. A key missing from the registry
        // or a failure inside the search therefore yields null instead of propagating.
        try {
            Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
            Holder.Reference<Structure> structureHolder = registry.m_246971_(structureKey);
            // The search takes a set of holders, so the single holder is wrapped in a one-element
            // set.
            HolderSet.Direct<Structure> structureSet = HolderSet.m_205809_(structureHolder);
            
            Pair<BlockPos, Holder<Structure>> result = level.m_7726_().m_8481_().m_223037_(
                level,
                structureSet,
                origin,
                100, // Search radius
                false  // Don't skip known structures
            );
            
            return result != null ? result.getFirst() : null;
        } catch (Exception e) {
            return null;
        }
    }
    
    private static ResourceKey<Structure> getStructureKey(String structureType) {
        // Matching ignores case because the input is lowercased first, so "Desert Temple" and
        // "DESERT TEMPLE" both match. Spacing must match exactly, so "desert_temple" falls through
        // to default. Two aliases lead to jungle_pyramid.
        return switch (structureType.toLowerCase()) {
            case "pillager outpost" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "pillager_outpost"));
            case "ocean monument" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "monument"));
            case "mineshaft" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "mineshaft"));
            case "desert temple" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "desert_pyramid"));
            case "jungle temple", "jungle pyramid" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "jungle_pyramid"));
            case "nether fortress" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "fortress"));
            case "bastion remnant" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "bastion_remnant"));
            case "woodland mansion" -> ResourceKey.m_135785_(Registries.f_256944_, 
                new ResourceLocation("minecraft", "mansion"));
            default -> null;
        };
    }
    
    /**
     * Update bounty with structure location if found
     */
    public static void findAndSetStructureLocation(ServerLevel level, Bounty bounty, BlockPos origin) {
        // Searches only when the bounty names a type and has no stored location, so a found
        // location is never overwritten. A failed search leaves the location null, so a later call
        // searches again. The check also keeps a null type away from toLowerCase.
        if (bounty.getStructureType() != null && bounty.getStructureLocation() == null) {
            BlockPos structureLoc = findNearestStructure(level, origin, bounty.getStructureType());
            if (structureLoc != null) {
                bounty.setStructureLocation(structureLoc);
            }
        }
    }
}
