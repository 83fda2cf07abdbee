/*
 * Registers a Brigadier command tree rooted at "bountycraft" each time Forge fires the
 * command-registration event. Before the tree is built, RuntimeToggles.initializeFromConfig runs.
 * The "weights" branch reads BountyCraftConfig values and the two RuntimeToggles flags into one
 * multi-line message. The "modded" branch writes those static flags, and "status" reads them back.
 * The RuntimeToggles fields are the only state shared between branches, so a change made through
 * "modded" shows up in later "weights" and "status" output.
 */
package com.yourname.bountycraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.yourname.bountycraft.bounty.RuntimeToggles;
import com.yourname.bountycraft.config.BountyCraftConfig;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers BountyCraft administrative and diagnostic commands.
 * <p>
 * Currently provides:
 * <ul>
 *     <li>{@code /bountycraft weights} - Shows active weight and toggle values.</li>
 *     <li>{@code /bountycraft modded <mobs|structures> <on|off>} - Toggles inclusion
 *     of modded mobs or structures at runtime (operators only).</li>
 *     <li>{@code /bountycraft status} - Shows current modded inclusion flags.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "bountycraft", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BountyCommands {
    /**
     * Fired when commands are registered.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs on every registration event, before any handler below can execute; the lambdas read
        // the toggles later, when a player runs the command.
        RuntimeToggles.initializeFromConfig();
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Each then() adds a sibling subcommand under the root, so weights, modded and status are
        // alternatives at the same level.
        dispatcher.register(Commands.m_82127_("bountycraft")
                .then(Commands.m_82127_("weights")
                        .executes(ctx -> {
                            // The config values are fetched inside the handler, so each run shows
                            // the values current at that moment rather than those at registration
                            // time.
                            int wKill = BountyCraftConfig.QUEST_WEIGHT_KILL_MOBS.get();
                            int wBoss = BountyCraftConfig.QUEST_WEIGHT_BOSS_HUNT.get();
                            int wStruct = BountyCraftConfig.QUEST_WEIGHT_CLEAR_STRUCTURE.get();
                            int wVan = BountyCraftConfig.SOURCE_WEIGHT_VANILLA.get();
                            int wMod = BountyCraftConfig.SOURCE_WEIGHT_MODDED.get();
                            int wCus = BountyCraftConfig.SOURCE_WEIGHT_CUSTOM.get();
                            boolean allCustom = BountyCraftConfig.INCLUDE_ALL_CUSTOM_BOUNTIES.get();
                            int customCap = BountyCraftConfig.CUSTOM_BOUNTY_MAX_PER_DAY.get();
                            List<? extends String> structWeights = BountyCraftConfig.STRUCTURE_WEIGHTS.get();

                            // All sections go into one string, separated by '\n', so a single
                            // message carries every line of output.
                            StringBuilder sb = new StringBuilder();
                            sb.append("QuestType Weights - Kill:").append(wKill)
                                    .append(" Boss:").append(wBoss)
                                    .append(" Structure:").append(wStruct).append('\n');
                            sb.append("Source Weights - Vanilla:").append(wVan)
                                    .append(" Modded:").append(wMod)
                                    .append(" Custom:").append(wCus).append('\n');
                            sb.append("Custom Bounties - includeAll:").append(allCustom)
                                    .append(" maxPerDay:").append(customCap).append('\n');
                            sb.append("Structure Weights:");
                            // A null or empty list prints "(none)". Otherwise each entry is
                            // appended verbatim after a space, so entries "a=3" and "b=1" give
                            // "Structure Weights: a=3 b=1".
                            if (structWeights == null || structWeights.isEmpty()) {
                                sb.append(" (none)");
                            } else {
                                for (String line : structWeights) sb.append(' ').append(line);
                            }
                            sb.append('\n');
                            sb.append("Caps - Kill:").append(BountyCraftConfig.QUEST_CAP_KILL_MOBS.get())
                                    .append(" Boss:").append(BountyCraftConfig.QUEST_CAP_BOSS_HUNT.get())
                                    .append(" Structure:").append(BountyCraftConfig.QUEST_CAP_CLEAR_STRUCTURE.get())
                                    .append('\n');
                            sb.append("Client Sync Enabled: ").append(BountyCraftConfig.SYNC_WEIGHTS_TO_CLIENTS.get());
                            sb.append('\n');
                            // Each difficulty prints as min-max from its two config values, for
                            // example " E=3-6" when the easy minimum is 3 and the maximum is 6.
                            sb.append("Kill Quest Ranges: VE=").append(BountyCraftConfig.KILL_COUNT_VERY_EASY_MIN.get())
                                    .append('-').append(BountyCraftConfig.KILL_COUNT_VERY_EASY_MAX.get())
                                    .append(" E=").append(BountyCraftConfig.KILL_COUNT_EASY_MIN.get())
                                    .append('-').append(BountyCraftConfig.KILL_COUNT_EASY_MAX.get())
                                    .append(" M=").append(BountyCraftConfig.KILL_COUNT_MEDIUM_MIN.get())
                                    .append('-').append(BountyCraftConfig.KILL_COUNT_MEDIUM_MAX.get())
                                    .append(" H=").append(BountyCraftConfig.KILL_COUNT_HARD_MIN.get())
                                    .append('-').append(BountyCraftConfig.KILL_COUNT_HARD_MAX.get())
                                    .append(" VH=").append(BountyCraftConfig.KILL_COUNT_VERY_HARD_MIN.get())
                                    .append('-').append(BountyCraftConfig.KILL_COUNT_VERY_HARD_MAX.get()).append('\n');
                            sb.append("Boss Scaling - Size:").append(BountyCraftConfig.BOSS_SIZE_SCALE.get())
                                    .append(" HealthMult:").append(BountyCraftConfig.BOSS_HEALTH_MULTIPLIER.get())
                                    .append(" DamageMult:").append(BountyCraftConfig.BOSS_DAMAGE_MULTIPLIER.get()).append('\n');
                            // These are the live runtime flags, which can differ from the
                            // configured defaults once the modded subcommand has been used.
                            sb.append("Runtime Toggles - Modded Mobs:").append(RuntimeToggles.includeModdedMobs)
                                    .append(" Modded Structures:").append(RuntimeToggles.includeModdedStructures);
                            // The text is built before this call and captured by the supplier
                            // lambda; returning 1 reports one success to Brigadier.
                            ctx.getSource().m_288197_(() -> Component.m_237113_(sb.toString()), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("modded")
                        // Changes server-wide behaviour, so only operators (level 2) may use it.
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("category", StringArgumentType.string())
                                .then(Commands.m_82129_("state", StringArgumentType.string())
                                        .executes(ctx -> {
                                            // Both arguments are free strings, so the parser
                                            // accepts any word and all validation happens in this
                                            // handler.
                                            String category = StringArgumentType.getString(ctx, "category");
                                            String state = StringArgumentType.getString(ctx, "state");
                                            // Only "on" or "true", in any case, enable; every
                                            // other state, including "off", "yes" or a typo,
                                            // disables. For example "ON" gives true and "yes"
                                            // gives false.
                                            boolean enable = state.equalsIgnoreCase("on") || state.equalsIgnoreCase("true");
                                            // The category is matched case-insensitively, so
                                            // "Mobs" and "MOBS" both select this branch.
                                            if (category.equalsIgnoreCase("mobs")) {
                                                // A plain static write that later readers of the
                                                // flag see at once.
                                                RuntimeToggles.includeModdedMobs = enable;
                                                ctx.getSource().m_288197_(() -> Component.m_237113_("Modded mobs inclusion set to " + enable), true);
                                                return 1;
                                            } else if (category.equalsIgnoreCase("structures")) {
                                                RuntimeToggles.includeModdedStructures = enable;
                                                ctx.getSource().m_288197_(() -> Component.m_237113_("Modded structures inclusion set to " + enable), true);
                                                return 1;
                                            } else {
                                                // An unknown category leaves both flags unchanged
                                                // and returns 0, so Brigadier counts the command as
                                                // having no successes.
                                                ctx.getSource().m_81352_(Component.m_237113_("Unknown category: " + category));
                                                return 0;
                                            }
                                        }))))
                .then(Commands.m_82127_("status")
                        .executes(ctx -> {
                            // Reads the same two flags that end the weights output.
                            ctx.getSource().m_288197_(() -> Component.m_237113_("Modded mobs: " + RuntimeToggles.includeModdedMobs + ", structures: " + RuntimeToggles.includeModdedStructures), false);
                            return 1;
                        }))
        );
    }
}
