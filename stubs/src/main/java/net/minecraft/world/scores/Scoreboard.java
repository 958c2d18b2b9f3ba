// Stand-in of Minecraft's Scoreboard for this project's example: not the game's code.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Les équipes du serveur ; un joueur (par nom) est dans une équipe au plus. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam t = new PlayerTeam(this, name);
        teams.put(name, t);
        return t;
    }

    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        for (String p : team.players) teamsByPlayer.remove(p);
        team.players.clear();
    }

    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }

    /** Met le joueur dans l'équipe (en le retirant de la précédente). */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = getPlayersTeam(player);
        if (old == team) return false;
        if (old != null) removePlayerFromTeam(player, old);
        teamsByPlayer.put(player, team);
        team.players.add(player);
        return true;
    }

    public void removePlayerFromTeam(String player, PlayerTeam team) {
        if (getPlayersTeam(player) != team)
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.getName() + "'.");
        teamsByPlayer.remove(player);
        team.players.remove(player);
    }
}
