package org.Brilavel.systemorion;

import java.nio.file.Files;
import java.nio.file.Path;

import example.Example;

/** Lance l'exemple (le jeu de remplacement) dans un dossier temporaire et lui passe des lignes. */
public final class Jeu {
    private final Example example;

    public Jeu() throws Exception {
        this(Files.createTempDirectory("orion"));
    }

    /** Dans un dossier de jeu donné (pour relire ce qu'une partie précédente y a laissé). */
    public Jeu(Path dossier) throws Exception {
        example = new Example(dossier);
    }

    /** Exécute chaque ligne et renvoie tout ce qu'elles ont affiché. */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(example.run(line));
        return out.toString();
    }
}
