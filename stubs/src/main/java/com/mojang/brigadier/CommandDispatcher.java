// Small working replacement of Brigadier for this project's example: not Mojang's code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the command tree and runs a typed line (without its '/'): words are matched node by node
 * (literals first, then arguments), nodes whose {@code requires} refuses the source are skipped,
 * and the last node's command runs with the parsed arguments.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> last = parse(root, reader, source, args);
        if (last == root || last.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return last.getCommand().run(new CommandContext<>(source, args));
    }

    /** Returns the node where the input ends, trying each fitting child in turn. */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        String input = reader.getString();
        if (!reader.canRead()) return node;
        if (node != root) {
            reader.skip(); // the space left after this node's word, checked below
            if (!reader.canRead())
                throw new CommandSyntaxException("Unknown or incomplete command", input, reader.getCursor());
        }
        int at = reader.getCursor();
        CommandSyntaxException error = null;
        for (int pass = 0; pass < 2; pass++) {
            for (CommandNode<S> child : node.getChildren()) {
                if ((child.getType() == null) != (pass == 0) || !child.canUse(source)) continue;
                reader.setCursor(at);
                Object value = null;
                try {
                    if (child.getType() == null) {
                        if (!reader.readUnquotedString().equals(child.getName())) continue;
                    } else {
                        value = child.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ')
                            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                                    input, reader.getCursor());
                        args.put(child.getName(), value);
                    }
                    return parse(child, reader, source, args);
                } catch (CommandSyntaxException e) {
                    if (value != null) args.remove(child.getName());
                    if (error == null) error = e;
                }
            }
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", input, at);
    }
}
