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
        assertTrue(jeu.run("join Alice", "hud").contains("\"ALICE\" at 123,91"));
        String out = jeu.run("key O", "screen");
        assertTrue(out.contains("\"Minicarte : carrée\"") && out.contains("\"Créatures : toutes\"")
                && out.contains("\"90%\""), out);
    }
}
