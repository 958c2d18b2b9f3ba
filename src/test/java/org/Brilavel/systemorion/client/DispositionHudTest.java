/*
 * Exercises the box arithmetic of HudLayout on a 400 by 240 screen: the default boxes as {x, y,
 * width, height}, clamping of a moved box back onto the screen, resizing about the box centre with
 * the scale bounded to 0.5–1.6, and resetting one element.
 */
package org.Brilavel.systemorion.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DispositionHudTest {
    @Test
    void lesBoitesParDefautSontTenuesDansLEcran() {
        // HudLayout keeps static state, so a reset is needed first, or moves made by other tests
        // would shift the defaults.
        HudLayout.resetAll();
        assertArrayEquals(new int[]{4, 4, 157, 46}, HudLayout.box(HudLayout.PLAYER, 400, 240));
        assertArrayEquals(new int[]{4, 56, 168, 32}, HudLayout.box(HudLayout.EFFECTS, 400, 240));
        assertArrayEquals(new int[]{286, 18, 96, 96}, HudLayout.box(HudLayout.MINIMAP, 400, 240));
        assertArrayEquals(new int[]{224, 50, 170, 150}, HudLayout.box(HudLayout.NOTIFS, 400, 240));
        // hors de l'écran : ramené au bord, la minicarte garde ses marges (16, et 32 en bas)
        HudLayout.move(HudLayout.PLAYER, 1000, -50, 400, 240);
        // x is clamped to 400 − 157 = 243 and y to 0.
        assertArrayEquals(new int[]{243, 0, 157, 46}, HudLayout.box(HudLayout.PLAYER, 400, 240));
        HudLayout.move(HudLayout.MINIMAP, 0, 1000, 400, 240);
        // x stops at the 16 margin and y at 240 − 32 − 96 = 112.
        assertArrayEquals(new int[]{16, 112, 96, 96}, HudLayout.box(HudLayout.MINIMAP, 400, 240));
        // redimensionnement autour du centre, borné à 0,5 – 1,6
        HudLayout.move(HudLayout.MINIMAP, 100, 40, 400, 240);
        HudLayout.resize(HudLayout.MINIMAP, 1.5f, 400, 240);
        // The box at 100,40 of size 96 has its centre at 148,88; at 1.5 it becomes 144 wide, so x
        // = 148 − 72 = 76 and y = 88 − 72 = 16.
        assertArrayEquals(new int[]{76, 16, 144, 144}, HudLayout.box(HudLayout.MINIMAP, 400, 240));
        HudLayout.resize(HudLayout.MINIMAP, 9f, 400, 240);
        assertEquals(1.6f, HudLayout.scale(HudLayout.MINIMAP));
        HudLayout.resize(HudLayout.MINIMAP, 0f, 400, 240);
        assertEquals(0.5f, HudLayout.scale(HudLayout.MINIMAP));
        HudLayout.reset(HudLayout.MINIMAP);
        assertArrayEquals(new int[]{286, 18, 96, 96}, HudLayout.box(HudLayout.MINIMAP, 400, 240));
    }
}
