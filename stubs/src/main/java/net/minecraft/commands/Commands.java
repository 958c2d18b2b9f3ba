// Stand-in of Minecraft's Commands for this project's example: not the game's code.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.Locale;

/** The server's command tree; it starts with the one game command the mod sends (tp @s X Y Z). */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // stand-in: for the example
    public Commands() {
        registerGameCommands(dispatcher);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    // stand-in: for the example
    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a typed line (with or without its '/'); a syntax error goes back to the source in red. */
    // stand-in: for the example
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    /** The game's own tp, in its one form the mod sends: tp @s X Y Z (permission level 2). */
    // stand-in: for the example
    public static void registerGameCommands(CommandDispatcher<CommandSourceStack> d) {
        d.register(literal("tp").requires(s -> s.hasPermission(2))
                .then(literal("@s").then(argument("location", Commands::readPosition).executes(c -> {
                    ServerPlayer p = c.getSource().getPlayerOrException();
                    double[] v = c.getArgument("location", double[].class);
                    p.teleportTo(v[0], v[1], v[2]);
                    c.getSource().sendSuccess(() -> Component.literal(String.format(Locale.ROOT, "Teleported %s to %.2f, %.2f, %.2f",
                            p.getName().getString(), v[0], v[1], v[2])), true);
                    return 1;
                }))));
    }

    /** Three numbers; a whole X or Z means the centre of that block, as the game reads them. */
    private static double[] readPosition(StringReader r) throws CommandSyntaxException {
        double[] v = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!r.canRead() || r.peek() != ' ')
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", r.getString(), r.getCursor());
                r.skip();
            }
            int start = r.getCursor();
            String s = r.readUnquotedString();
            if (!s.matches("-?(\\d+\\.?\\d*|\\.\\d+)"))
                throw new CommandSyntaxException("Expected a coordinate", r.getString(), start);
            v[i] = Double.parseDouble(s) + (i != 1 && !s.contains(".") ? 0.5 : 0);
        }
        return v;
    }
}
