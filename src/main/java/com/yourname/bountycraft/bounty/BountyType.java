/*
 * Kinds of bounty; Bounty switches on them and saves them by name.
 */
package com.yourname.bountycraft.bounty;

public enum BountyType {
    KILL_MOBS, BOSS_HUNT, CLEAR_STRUCTURE, EXPLORE_STRUCTURE
}
