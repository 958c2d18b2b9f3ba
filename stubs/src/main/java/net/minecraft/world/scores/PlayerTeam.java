// Stand-in of Minecraft's PlayerTeam for this project's example: not the game's code.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Une équipe : nom, nom affiché, couleur, préfixe et suffixe, membres (par nom). */
public class PlayerTeam extends Team {
    private final String name;
    final Set<String> players = new LinkedHashSet<>();
    private Component displayName;
    private ChatFormatting color = ChatFormatting.RESET;
    private Component prefix = Component.empty(), suffix = Component.empty();

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
        this.displayName = Component.literal(name);
    }

    @Override public String getName() { return name; }
    public Component getDisplayName() { return displayName; }
    public void setDisplayName(Component c) { displayName = c; }
    public ChatFormatting getColor() { return color; }
    public void setColor(ChatFormatting c) { color = c; }
    public void setPlayerPrefix(Component c) { prefix = c == null ? Component.empty() : c; }
    public Collection<String> getPlayers() { return Collections.unmodifiableSet(players); }

    /** Le nom décoré : préfixe, nom dans la couleur de l'équipe, suffixe. */
    @Override
    public MutableComponent getFormattedName(Component name) {
        MutableComponent n = name.copy();
        if (color != ChatFormatting.RESET) n = n.withStyle(color);
        return Component.empty().append(prefix).append(n).append(suffix);
    }

    public static MutableComponent formatNameForTeam(Team team, Component name) {
        return team == null ? name.copy() : team.getFormattedName(name);
    }
}
