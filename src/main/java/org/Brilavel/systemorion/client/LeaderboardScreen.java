/*
 * Shows a guild ranking that arrives ready-made inside an OpenGuildStonePayload; the screen only
 * draws it. Everything fades in over 400 ms: opacite feeds the background, the panel, the back
 * button and every text colour. Each row shows the place, a dye-colour swatch, the guild name, a
 * rank name, the member count and the renown, and the player's own guild is highlighted. The back
 * button returns to GuildStoneScreen with the payload switched to view 0.
 */
package org.Brilavel.systemorion.client;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

import org.Brilavel.systemorion.guild.GuildRanks;
import org.Brilavel.systemorion.network.OpenGuildStonePayload;

/**
 * <h2>Classement des guildes.</h2>
 *
 * Les données arrivent avec le paquet d'ouverture ; l'écran ne fait que
 * les afficher. Podium aux couleurs d'honneur, la guilde du joueur
 * surlignée.
 */
public class LeaderboardScreen extends Screen {

    private static final int PANEL_WIDTH = 280;
    private static final int ROW_H = 16;
    private static final int OR = 0xFFFFD54F;
    /** Or, argent, bronze pour les trois premières places. */
    private static final int[] PODIUM = {0xFFFFD54F, 0xFFCFD8DC, 0xFFD39A6A};

    private final OpenGuildStonePayload info;
    /**
     * Captured when the screen is built, so the fade starts from construction.
     */
    private final long ouverture = Util.getMillis();

    public LeaderboardScreen(OpenGuildStonePayload info) {
        super(Component.translatable("screen.systemorion.leaderboard.header"));
        this.info = info;
    }

    private int panelHeight() {
        return 250;
    }

    private int left() {
        return (width - PANEL_WIDTH) / 2;
    }

    private int top() {
        // Vertically centred, but never closer than 4 px to the top on short windows.
        return Math.max(4, (height - panelHeight()) / 2);
    }

    private float opacite() {
        // Linear fade: 200 ms after opening gives 0.5, and it stays at 1 from 400 ms on.
        return Math.min(1f, (Util.getMillis() - ouverture) / 400f);
    }

    @Override
    protected void init() {
        int w = PANEL_WIDTH - 40;
        // With w = 240 the button starts 80 px into the 280 px panel and is 120 px wide, so it is
        // centred, 30 px above the bottom.
        addRenderableWidget(new HoloButton(left() + 20 + w / 4, top() + panelHeight() - 30, w / 2, 20,
                Component.translatable("screen.systemorion.quests.back"), 0, this::opacite,
                () -> minecraft.setScreen(new GuildStoneScreen(info.withView(0)))));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float a = opacite();
        // Time is wrapped to one hour before conversion to seconds for the animated background.
        OrionScene.fond(g, width, height, (Util.getMillis() % 3_600_000L) / 1000f, a);
        OrionScene.panneau(g, font, left(), top(), PANEL_WIDTH, panelHeight(), a,
                Component.translatable("screen.systemorion.leaderboard.header"), "SYS-ORION");
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        float a = opacite();
        int x = left() + 20, w = PANEL_WIDTH - 40, hy = top() + 26;

        // Columns are measured from the right edge: with w = 240, rank sits 120 px and members 162
        // px from x, and renown is right-aligned at x + w under the star.
        int colRank = x + w - 120;  // grade
        int colMembers = x + w - 78; // membres

        g.drawString(font, OrionScene.texte(Component.translatable(
                "screen.systemorion.leaderboard.guild")), x + 18, hy, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
        g.drawString(font, OrionScene.texte(Component.translatable(
                "screen.systemorion.leaderboard.rank")), colRank, hy, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
        g.drawString(font, OrionScene.texte(Component.translatable(
                "screen.systemorion.leaderboard.members")), colMembers, hy, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
        Component rh = OrionScene.texte("★");
        g.drawString(font, rh, x + w - font.width(rh), hy, OrionScene.alphaTexte(OR, a), false);

        // An empty board shows a single centred message and draws no rows.
        if (info.board().isEmpty()) {
            g.drawCenteredString(font, OrionScene.texte(Component.translatable(
                    "screen.systemorion.leaderboard.empty")), width / 2, top() + 70, OrionScene.alphaTexte(0xFF7F9AB0, a));
            return;
        }

        for (int i = 0; i < info.board().size(); i++) {
            OpenGuildStonePayload.BoardEntry e = info.board().get(i);
            // Rows start 44 px below the panel top and are 16 px apart.
            int y = top() + 44 + i * ROW_H;
            if (e.mine()) {
                // The highlight band runs from 3 px above the text to 12 px below it, spanning 4
                // px beyond each column edge.
                g.fill(x - 4, y - 3, x + w + 4, y + ROW_H - 4,
                        OrionScene.couleur(0x3FA9F5, 0.2F * a));
            }
            // Places 1 to 3 take gold, silver and bronze; all later places are grey.
            int place = i < 3 ? PODIUM[i] : 0xFF7F9AB0;
            g.drawString(font, OrionScene.titre(String.valueOf(i + 1)), x, y,
                    OrionScene.alphaTexte(place, a), false);
            // A negative colour means no dye and gives a neutral swatch; otherwise the dye colour
            // is forced opaque.
            int color = e.color() >= 0
                    ? 0xFF000000 | (DyeColor.byId(e.color()).getTextureDiffuseColor() & 0xFFFFFF)
                    : 0xFFE6F6FF;
            g.fill(x + 12, y + 1, x + 15, y + 8, OrionScene.alphaTexte(color, a));
            g.drawString(font, OrionScene.texte(e.name()), x + 18, y,
                    OrionScene.alphaTexte(e.mine() ? 0xFF7FDBFF : 0xFFE6F6FF, a), false);

            // Ranks beyond the table show the last name in it.
            g.drawString(font, OrionScene.titre(
                            GuildRanks.NAMES[Math.min(e.rank(), GuildRanks.NAMES.length - 1)]),
                    colRank + 8, y, OrionScene.alphaTexte(0xFF7FDBFF, a), false);
            g.drawString(font, OrionScene.texte(String.valueOf(e.members())), colMembers + 14, y,
                    OrionScene.alphaTexte(0xFFE6F6FF, a), false);
            Component r = OrionScene.texte(String.valueOf(e.renown()));
            // Renown is right-aligned so its digits line up under the star header.
            g.drawString(font, r, x + w - font.width(r), y, OrionScene.alphaTexte(OR, a), false);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
