/*
 * Checks that map colours and waypoints are written per world under systemorion/cartes and read
 * back on the next join, and that damaged files neither block the loading of other maps nor get
 * overwritten.
 */
package org.Brilavel.systemorion.client.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class CarteSauvegardeTest {
    @Test
    void laCarteEtLesReperesSontGardesParMonde() throws Exception {
        Path dossier = Files.createTempDirectory("orion");
        Jeu jeu = new Jeu(dossier);
        // B then ENTER saves a waypoint with its default name; the 30 ticks let the map record the
        // wool column.
        jeu.run("join Alice", "place Alice 5 63 5 minecraft:red_wool", "tick 30", "key B", "key ENTER");
        int laine = MapData.couleur(5, 5);
        jeu.run("quit Alice");
        try (var s = Files.list(dossier.resolve("systemorion/cartes"))) {
            Path monde = s.findFirst().orElseThrow();
            assertTrue(monde.getFileName().toString().startsWith("solo_world_"));
            assertTrue(Files.size(monde.resolve("minecraft_overworld.dat")) > 0);
        }
        // loin de là, rien n'est relevé autour de 5 5 : la couleur vient du fichier
        jeu.run("join Alice", "tp Alice 5000 64 5000");
        // Far from 5,5 nothing around it is recorded live, so before a tick the colour is still
        // unknown and after the tick it can only come from the saved file.
        assertEquals(MapData.INCONNU, MapData.couleur(5, 5));
        jeu.run("tick");
        assertEquals(laine, MapData.couleur(5, 5));
        assertEquals("Repère 1", Waypoints.ici().get(0).name);

        // Fichiers abîmés : une carte illisible, lue la première, n'empêche pas les autres ;
        // des repères illisibles sont mis de côté au lieu d'être écrasés.
        Path monde = MapData.dossier();
        // Leaving writes the files, so the damage below is done while no one is in the world.
        jeu.run("quit Alice");
        Files.writeString(monde.resolve("reperes.json"), "[{\"name\": \"Ba");
        // Files.list gives no fixed order, so one-byte files are added until one is listed before
        // the overworld file and is read first.
        for (int i = 0; premiere(monde).equals("minecraft_overworld.dat"); i++)
            Files.write(monde.resolve(i + ".dat"), new byte[]{1});
        jeu.run("join Alice", "tp Alice 5000 64 5000", "tick");
        assertEquals(laine, MapData.couleur(5, 5));
        jeu.run("key B", "key ENTER", "quit Alice");
        // Saving a new waypoint must keep the unreadable content under the .illisible name.
        assertEquals("[{\"name\": \"Ba", Files.readString(monde.resolve("reperes.json.illisible")));
    }

    /**
     * Returns the name of the first .dat file in listing order, throwing if there is none.
     */
    private static String premiere(Path monde) throws Exception {
        try (var s = Files.list(monde)) {
            return s.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".dat")).findFirst().orElseThrow();
        }
    }
}
