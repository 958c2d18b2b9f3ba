// Stand-in of NeoForge's FMLPaths for this project's example: not NeoForge's code.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir = Path.of("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }

    // stand-in: for the example (the game folder the host runs in)
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }
}
