/*
 * Checks that the minimap records block colours into its texture, then adds, moves, edits,
 * teleports to and deletes a waypoint through the world map screen.
 */
package org.Brilavel.systemorion.client.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

class CarteTest {
    @Test
    void laCarteReleveLesCouleursEtGereLesReperes() throws Exception {
        Jeu jeu = new Jeu();
        // Joining as op allows the later teleport; 60 ticks give the map time to record the
        // columns.
        jeu.run("join Alice op", "place Alice 5 63 5 minecraft:red_wool", "place Alice 5 63 6 minecraft:red_wool", "tick 60", "hud");
        int herbe = MapData.couleur(0, 0), laine = MapData.couleur(5, 5);
        assertTrue(herbe != MapData.INCONNU && laine != MapData.INCONNU);
        assertNotEquals(herbe, laine);
        var image = Minecraft.getInstance().getTextureManager()
                .getTexture(ResourceLocation.parse("minecraft:dynamic/systemorion_minimap_1")).getPixels();
        // Pixel 64,64 holds the colour of column 0,0 and 69,69 that of 5,5, one pixel per block.
        assertEquals(herbe, image.getPixelRGBA(64, 64));
        assertEquals(laine, image.getPixelRGBA(69, 69));

        // B, ENTER adds a waypoint; M opens the map, the click selects it, then "Déplacer" and the
        // click at 300,100 place it at X 10, Z −18.
        String out = jeu.run("key B", "key ENTER", "key M", "click 60 48", "press Centrer", "press Déplacer", "click 300 100", "screen");
        assertTrue(out.contains("\"Repère 1\" at 31,47") && out.contains("\"X 10  Y 64  Z -18\""), out);
        assertTrue(jeu.run("press Modifier", "screen", "press Cancel").contains("screen WaypointEditScreen: Modifier le repère"));
        // Teleporting lands on the block centre, hence 10.50 and −17.50.
        assertTrue(jeu.run("press Se téléporter", "tick").contains("Teleported Alice to 10.50, 64.00, -17.50"));
        // Deletion needs a second press on "Confirmer ?".
        out = jeu.run("key M", "click 60 48", "press Supprimer", "press Confirmer ?", "screen");
        assertTrue(out.contains("\"Repères (0)\""), out);
    }
}
