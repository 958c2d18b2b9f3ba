// Stand-in of Minecraft's MapColor for this project's example: not the game's code.
package net.minecraft.world.level.material;

/** Couleur d'un bloc sur une carte ; la teinte finale dépend de l'ombrage. */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor GRASS = new MapColor(1, 0x7DB03A);
    public static final MapColor FIRE = new MapColor(4, 0xFF1E00);
    public static final MapColor PLANT = new MapColor(7, 0x168016);
    public static final MapColor DIRT = new MapColor(10, 0x94694A);
    public static final MapColor STONE = new MapColor(11, 0x737373);
    public static final MapColor WATER = new MapColor(12, 0x4242F5);
    public static final MapColor WOOD = new MapColor(13, 0x8C7447);
    public static final MapColor COLOR_WHITE = new MapColor(14, 0xF5F5F5);
    public static final MapColor COLOR_ORANGE = new MapColor(15, 0xD8782E);
    public static final MapColor COLOR_MAGENTA = new MapColor(16, 0xB24AD6);
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 0x6A96D6);
    public static final MapColor COLOR_YELLOW = new MapColor(18, 0xE3E335);
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor(19, 0x7CC91A);
    public static final MapColor COLOR_PINK = new MapColor(20, 0xF07EA2);
    public static final MapColor COLOR_GRAY = new MapColor(21, 0x4A4A4A);
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor(22, 0x999999);
    public static final MapColor COLOR_CYAN = new MapColor(23, 0x4A7A96);
    public static final MapColor COLOR_PURPLE = new MapColor(24, 0x7A3EB0);
    public static final MapColor COLOR_BLUE = new MapColor(25, 0x3346B0);
    public static final MapColor COLOR_BROWN = new MapColor(26, 0x664A33);
    public static final MapColor COLOR_GREEN = new MapColor(27, 0x647A33);
    public static final MapColor COLOR_RED = new MapColor(28, 0x963333);
    public static final MapColor COLOR_BLACK = new MapColor(29, 0x191919);

    public final int col;

    /**
     * The id argument is dropped here; Minecraft's MapColor keeps it in a public id field and
     * indexes each color by it.
     */
    private MapColor(int id, int col) {
        this.col = col;
    }

    /** La couleur ombrée, en ABGR (comme les pixels d'une NativeImage). */
    public int calculateRGBColor(Brightness b) {
        if (this == NONE) return 0;
        int r = (col >> 16 & 0xFF) * b.modifier / 255;
        int g = (col >> 8 & 0xFF) * b.modifier / 255;
        int bl = (col & 0xFF) * b.modifier / 255;
        return 0xFF000000 | bl << 16 | g << 8 | r;
    }

    public enum Brightness {
        LOW(180), NORMAL(220), HIGH(255), LOWEST(135);

        public final int modifier;

        Brightness(int modifier) {
            this.modifier = modifier;
        }
    }
}
