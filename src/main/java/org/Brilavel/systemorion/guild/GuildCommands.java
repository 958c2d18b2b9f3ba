/*
 * Registers the /guilde command tree and the /g guild chat command, turning each subcommand into a
 * call to GuildManager. Handlers resolve the calling player, find that player's guild through
 * GuildData, and either send a translated failure or delegate. The result is 1 or 0: inviter,
 * rejoindre and quitter map GuildManager's boolean to it, while qg, allier, rompre and /g return 1
 * whatever GuildManager does.
 */
package org.Brilavel.systemorion.guild;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Commandes de guilde : /guilde (dont l'admin /guilde renommee) et /g (canal). */
@EventBusSubscriber(modid = "systemorion")
public final class GuildCommands {
    private GuildCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        d.register(Commands.literal("guilde")
                .then(Commands.literal("info")
                        .executes(c -> info(c)))
                .then(Commands.literal("inviter")
                        .then(Commands.argument("joueur", EntityArgument.player())
                                .executes(c -> invite(c))))
                .then(Commands.literal("rejoindre")
                        .executes(c -> GuildManager.join(player(c)) ? 1 : 0))
                .then(Commands.literal("quitter")
                        .executes(c -> leave(c)))
                .then(Commands.literal("qg")
                        .executes(c -> {
                            GuildManager.teleportHome(player(c));
                            return 1;
                        }))
                .then(Commands.literal("allier")
                        .then(Commands.argument("guilde", StringArgumentType.greedyString())
                                .executes(c -> {
                                    // greedyString takes the rest of the input, so guild names
                                    // containing spaces reach ally and breakAlly whole.
                                    GuildManager.ally(player(c), StringArgumentType.getString(c, "guilde"));
                                    return 1;
                                })))
                .then(Commands.literal("rompre")
                        .then(Commands.argument("guilde", StringArgumentType.greedyString())
                                .executes(c -> {
                                    GuildManager.breakAlly(player(c), StringArgumentType.getString(c, "guilde"));
                                    return 1;
                                })))
                // Admin : ajuster à la main la renommée de sa propre guilde.
                .then(Commands.literal("renommee")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.argument("n", IntegerArgumentType.integer(-100000, 100000))
                                .executes(c -> renown(c)))));

        // Canal de la guilde : /g <message>.
        d.register(Commands.literal("g")
                .then(Commands.argument("message", StringArgumentType.greedyString())
                        .executes(c -> {
                            GuildManager.guildChat(player(c), StringArgumentType.getString(c, "message"));
                            return 1;
                        })));
    }

    /**
     * getPlayerOrException throws CommandSyntaxException when the source is not a player, such as
     * the server console, so every subcommand stops there before any guild lookup.
     */
    private static ServerPlayer player(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return ctx.getSource().getPlayerOrException();
    }

    /**
     * Null when the player is neither owner nor member of any guild; if several guilds match,
     * GuildData returns the first in its insertion order.
     */
    private static Guild myGuild(ServerPlayer p) {
        return GuildData.get(p.server).byMember(p.getUUID());
    }

    /**
     * Returns 0 as the command result, so a handler can end with return error(...) after the
     * failure message is sent.
     */
    private static int error(CommandContext<CommandSourceStack> ctx, String key, Object... args) {
        ctx.getSource().sendFailure(Component.translatable(key, args));
        return 0;
    }

    private static int info(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = player(ctx);
        Guild g = myGuild(p);
        if (g == null) {
            return error(ctx, "message.systemorion.guild.none");
        }
        // The side length from GuildRanks is passed twice to fill two placeholders of the info
        // message; the false flag keeps the reply from being broadcast to other operators.
        int size = GuildRanks.size(g.radius());
        ctx.getSource().sendSuccess(() -> Component.translatable("message.systemorion.guild.info",
                g.name, g.ownerName, GuildRanks.NAMES[g.rank()],
                g.renown, size, size, g.memberCount()).withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    private static int invite(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = player(ctx);
        // The target resolves before the guild check, so an unknown player name fails with the
        // argument's own error even when the caller has no guild.
        ServerPlayer target = EntityArgument.getPlayer(ctx, "joueur");
        Guild g = myGuild(p);
        if (g == null) {
            return error(ctx, "message.systemorion.guild.none");
        }
        // GuildManager.invite receives the target's profile name, not its UUID.
        return GuildManager.invite(p, g, target.getGameProfile().getName()) ? 1 : 0;
    }

    private static int leave(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = player(ctx);
        Guild g = myGuild(p);
        if (g == null) {
            return error(ctx, "message.systemorion.guild.none");
        }
        return GuildManager.leave(p, g) ? 1 : 0;
    }

    /**
     * Only sources with permission level 2 reach this, because the renommee node is guarded by
     * requires; the amount is already bounded to ±100000 by the argument type, and it always
     * targets the caller's own guild.
     */
    private static int renown(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = player(ctx);
        Guild g = myGuild(p);
        if (g == null) {
            return error(ctx, "message.systemorion.guild.none");
        }
        int n = IntegerArgumentType.getInteger(ctx, "n");
        // g.renown is read in the supplier after addRenown has run, so the reply shows the total
        // that addRenown left.
        GuildManager.addRenown(p.server, g, n);
        ctx.getSource().sendSuccess(() -> Component.translatable("message.systemorion.guild.renown_added",
                n, g.name, g.renown), false);
        return 1;
    }
}
