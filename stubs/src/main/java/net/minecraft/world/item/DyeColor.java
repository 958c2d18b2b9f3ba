// Stand-in of Minecraft's DyeColor for this project's example: not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.level.material.MapColor;

public enum DyeColor {
    WHITE(0, "white", 0xF0F0F0, MapColor.COLOR_WHITE, 0xFFFFFF),
    ORANGE(1, "orange", 0xF28A1F, MapColor.COLOR_ORANGE, 0xFF7A1F),
    MAGENTA(2, "magenta", 0xC24FC2, MapColor.COLOR_MAGENTA, 0xFF33FF),
    LIGHT_BLUE(3, "light_blue", 0x42AEDB, MapColor.COLOR_LIGHT_BLUE, 0x99CCDD),
    YELLOW(4, "yellow", 0xF5D63D, MapColor.COLOR_YELLOW, 0xFFFF33),
    LIME(5, "lime", 0x85C423, MapColor.COLOR_LIGHT_GREEN, 0xBBFF33),
    PINK(6, "pink", 0xEE8FAD, MapColor.COLOR_PINK, 0xFF70B0),
    GRAY(7, "gray", 0x4A5053, MapColor.COLOR_GRAY, 0x888888),
    LIGHT_GRAY(8, "light_gray", 0x9C9C96, MapColor.COLOR_LIGHT_GRAY, 0xD0D0D0),
    CYAN(9, "cyan", 0x1E9A9A, MapColor.COLOR_CYAN, 0x33FFFF),
    PURPLE(10, "purple", 0x8A38B5, MapColor.COLOR_PURPLE, 0xA52AF0),
    BLUE(11, "blue", 0x3E47A8, MapColor.COLOR_BLUE, 0x3344FF),
    BROWN(12, "brown", 0x82573A, MapColor.COLOR_BROWN, 0x8E4A1A),
    GREEN(13, "green", 0x5F7A1E, MapColor.COLOR_GREEN, 0x33DD33),
    RED(14, "red", 0xAD3029, MapColor.COLOR_RED, 0xFF3333),
    BLACK(15, "black", 0x202024, MapColor.COLOR_BLACK, 0x111111);

    private final int id;
    private final String name;
    private final int diffuse;
    private final MapColor mapColor;
    private final int textColor;

    /**
     * Takes no firework colour, unlike Minecraft's DyeColor, which also stores one and returns it
     * from getFireworkColor.
     */
    DyeColor(int id, String name, int diffuse, MapColor mapColor, int textColor) {
        this.id = id;
        this.name = name;
        this.diffuse = diffuse;
        this.mapColor = mapColor;
        this.textColor = textColor;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public int getTextureDiffuseColor() { return 0xFF000000 | diffuse; }
    public MapColor getMapColor() { return mapColor; }
    public int getTextColor() { return textColor; }

    /** La teinte de cet id ; blanc pour un id hors de 0..15. */
    public static DyeColor byId(int id) {
        DyeColor[] all = values();
        return id >= 0 && id < all.length ? all[id] : WHITE;
    }
}
