// Stand-in of NeoForge's IModInfo for this project's example: not NeoForge's code.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();

    String getDisplayName();
}
