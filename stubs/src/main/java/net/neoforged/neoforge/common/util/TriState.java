// Stand-in of NeoForge's TriState for this project's example: not NeoForge's code.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE, DEFAULT, FALSE
}
