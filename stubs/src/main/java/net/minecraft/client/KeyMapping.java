// Stand-in of Minecraft's KeyMapping for this project's example: not the game's code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

/** Touche nommée : chaque appui compte un clic, que {@link #consumeClick()} consomme. */
public class KeyMapping {
    // stand-in: the registered keys (the game keeps them in its options)
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(int keysym, int scancode) {
        return keysym == key;
    }

    // stand-in: for the example (a key pressed outside any screen); true when a mapping has it
    public static boolean click(int keysym) {
        boolean any = false;
        for (KeyMapping k : ALL) {
            if (k.key == keysym) {
                k.clickCount++;
                any = true;
            }
        }
        return any;
    }
}
