package org.Brilavel.systemorion.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.Brilavel.systemorion.Jeu;
import org.junit.jupiter.api.Test;

/** Une nouvelle partie dans le même dossier relit la disposition laissée par l'éditeur. */
class DispositionRelueTest {
    @Test
    void laDispositionEnregistreeEstRelue() throws Exception {
        Path dossier = Files.createTempDirectory("orion");
        Files.createDirectories(dossier.resolve("config"));
        Files.writeString(dossier.resolve("config/systemorion-hud.json"), "{\"positions\": {\"player\":"
                + " {\"fx\": 0.26112413, \"fy\": 0.36041668, \"s\": 0.9}}, \"roundMap\": false, \"mapMobs\": -1}");
        Jeu jeu = new Jeu(dossier);
        // Le panneau du joueur tressaute parfois de +2 ou -1 px (effet « glitch » du HUD).
        assertTrue(jeu.run("join Alice", "hud").matches("(?s).*\"ALICE\" at 12[235],91\n.*"));
        String out = jeu.run("key O", "screen");
        assertTrue(out.contains("\"Minicarte : carrée\"") && out.contains("\"Créatures : toutes\"")
                && out.contains("\"90%\""), out);
    }
}
