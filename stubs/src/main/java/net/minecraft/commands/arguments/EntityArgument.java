// Stand-in of Minecraft's EntityArgument for this project's example: not the game's code.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** One player, by name or as @s; resolved among the online players when the command runs. */
public class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String who = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        if (who.equals("@s")) return source.getPlayerOrException();
        ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(who);
        if (p == null) throw new CommandSyntaxException("No player was found");
        return p;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String who = reader.readUnquotedString();
        // Only @s or a name of 1 to 16 letters, digits and underscores parses in this stub,
        // whereas the game's player argument also accepts other selectors such as @p, and UUIDs.
        if (!who.equals("@s") && !who.matches("[A-Za-z0-9_]{1,16}"))
            throw new CommandSyntaxException("Invalid player name or selector", reader.getString(), start);
        return who;
    }
}
