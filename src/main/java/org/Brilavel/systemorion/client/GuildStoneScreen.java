/*
 * Shows a guild stone's state from a single payload captured at construction, and builds one of
 * three layouts from it. A player with no guild gets a name field and a found button, a member
 * gets four action buttons, and every layout gets a close button. render draws the matching text
 * each frame: the guild name in its colour, the rank line, the renown bar and the active quest.
 * The owner also gets a 16-colour picker, whose hit testing in swatchAt is shared by the drawing,
 * the click handling and the tooltip. Actions reach the server only as payloads, and everything
 * fades in over 600 ms.
 */
package org.Brilavel.systemorion.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.DyeColor;
import net.neoforged.neoforge.network.PacketDistributor;

import org.Brilavel.systemorion.guild.GuildManager;
import org.Brilavel.systemorion.guild.GuildRanks;
import org.Brilavel.systemorion.network.FoundGuildPayload;
import org.Brilavel.systemorion.network.OpenGuildStonePayload;
import org.Brilavel.systemorion.network.SetGuildColorPayload;
import org.Brilavel.systemorion.network.StoneRequestPayload;
import org.Brilavel.systemorion.quest.GuildQuest;
import org.Brilavel.systemorion.quest.GuildQuests;

/** Interface de la Pierre de Guilde : en-tête identité (nom teinté couleur), rang + progression
 * vers le rang suivant, quête active, puis actions — fonder/quêtes/membres/coffre/
 * classement. */
public class GuildStoneScreen extends Screen {

    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 240;
    private static final int BTN_HEIGHT = 20;
    private static final int OR = 0xFFFFD54F;
    private static final int VERT = 0xFF69F0AE;
    private static final int SWATCH = 10;
    /**
     * Sixteen 10 px swatches with 2 px gaps take 16×10 + 15×2 = 190 px, which swatchX centres in
     * the 240 px panel.
     */
    private static final int SWATCH_GAP = 2;

    /**
     * Final, so the whole screen reflects the state it was opened with; nothing here reloads it.
     */
    private final OpenGuildStonePayload info;
    private final long ouverture = Util.getMillis();
    /**
     * Set only by found() when the name is too short, and drawn only while its text is non-empty.
     */
    private Component status = Component.empty();
    /**
     * Stays null unless the player has no guild and is in no other guild; renderBackground checks
     * it before drawing the field frame.
     */
    private EditBox nameBox;
    /**
     * Written during render and read later in the same render to show the perks tooltip; it is
     * never set when there is no guild.
     */
    private boolean perksHover;

    public GuildStoneScreen(OpenGuildStonePayload info) {
        super(Component.translatable("screen.systemorion.guild_stone.title"));
        this.info = info;
    }

    private int left() { return (width - PANEL_WIDTH) / 2; }
    private int top() { return (height - PANEL_HEIGHT) / 2; }
    private int contentX() { return left() + 24; }
    /**
     * Content is inset 24 px on each side of the panel, leaving 192 px.
     */
    private int contentW() { return PANEL_WIDTH - 48; }

    private static float temps() { return (Util.getMillis() % 3_600_000L) / 1000f; }
    /**
     * Reaches full opacity after 600 ms, e.g. 0.5 at 300 ms.
     */
    private float opacite() { return Math.min(1f, (Util.getMillis() - ouverture) / 600f); }

    /** Les couleurs ne sont modifiables que par le chef de guilde. */
    private boolean showColors() { return info.hasGuild() && info.owner(); }

    private int swatchY() { return top() + 100; }

    private int swatchX(int i) {
        int total = 16 * SWATCH + 15 * SWATCH_GAP;
        // Example: swatch 0 starts at left + 25 and swatch 15 at left + 25 + 15×12 = left + 205,
        // so the row ends at left + 215.
        return left() + (PANEL_WIDTH - total) / 2 + i * (SWATCH + SWATCH_GAP);
    }

    private int swatchAt(double mx, double my) {
        // Returns -1 whenever the picker is hidden, so clicks and tooltips are ignored for
        // non-owners; points in the 2 px gaps also give -1.
        if (!showColors() || my < swatchY() || my >= swatchY() + SWATCH) return -1;
        for (int i = 0; i < 16; i++) {
            if (mx >= swatchX(i) && mx < swatchX(i) + SWATCH) return i;
        }
        return -1;
    }

    private static int rgb(int colorId) {
        // The dye's diffuse colour is masked to RGB and made fully opaque (& binds before |).
        return 0xFF000000 | DyeColor.byId(colorId).getTextureDiffuseColor() & 0xFFFFFF;
    }

    @Override
    protected void init() {
        int x = contentX(), w = contentW();

        // A player who has a guild but is not a member reaches neither branch and gets only the
        // close button.
        if (!info.hasGuild()) {
            if (!info.inOtherGuild()) {
                nameBox = new EditBox(font, x + 7, top() + 57, w - 14, 12,
                        Component.translatable("screen.systemorion.guild_stone.name"));
                OrionScene.styliser(nameBox);
                nameBox.setMaxLength(GuildManager.NAME_MAX);
                addRenderableWidget(nameBox);
                setInitialFocus(nameBox);
                addRenderableWidget(new HoloButton(x, top() + 80, w, BTN_HEIGHT,
                        Component.translatable("screen.systemorion.guild_stone.found"), 1, this::opacite, this::found));
            }
        } else if (info.member()) {
            // Two columns with a 6 px gap, e.g. (192 − 6) / 2 = 93 px each.
            int half = (w - 6) / 2;
            // Deux rangées de deux boutons.
            int by = top() + 124;
            addRenderableWidget(new HoloButton(x, by, half, BTN_HEIGHT,
                    Component.translatable("screen.systemorion.guild_stone.quests"), 1, this::opacite,
                    () -> minecraft.setScreen(new QuestBoardScreen(info))));
            addRenderableWidget(new HoloButton(x + half + 6, by, half, BTN_HEIGHT,
                    Component.translatable("screen.systemorion.guild_stone.members"), 2, this::opacite,
                    () -> minecraft.setScreen(new MembersScreen(info))));
            addRenderableWidget(new HoloButton(x, by + 24, half, BTN_HEIGHT,
                    Component.translatable("screen.systemorion.guild_stone.chest"), 3, this::opacite,
                    () -> PacketDistributor.sendToServer(new StoneRequestPayload(info.pos(), StoneRequestPayload.CHEST))));
            addRenderableWidget(new HoloButton(x + half + 6, by + 24, half, BTN_HEIGHT,
                    Component.translatable("screen.systemorion.guild_stone.leaderboard"), 4, this::opacite,
                    () -> PacketDistributor.sendToServer(new StoneRequestPayload(info.pos(), StoneRequestPayload.LEADERBOARD))));
        }
        // Added in every layout, centred with width w / 2, i.e. 96 px starting 48 px into the
        // content.
        addRenderableWidget(new HoloButton(x + w / 4, top() + PANEL_HEIGHT - 32, w / 2, BTN_HEIGHT,
                Component.translatable("screen.systemorion.close"), 0, this::opacite, this::onClose));
    }

    private void found() {
        // Trimmed before the check; only the minimum is checked here, because the edit box's max
        // length already caps the input.
        String n = nameBox.getValue().trim();
        if (n.length() < GuildManager.NAME_MIN) {
            status = Component.translatable("message.systemorion.guild.bad_name", GuildManager.NAME_MIN, GuildManager.NAME_MAX);
            return;
        }
        // No status or screen change follows the send here.
        PacketDistributor.sendToServer(new FoundGuildPayload(info.pos(), n));
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Swatches are tested before the widgets, and only a left click is consumed.
        int i = swatchAt(mx, my);
        if (i >= 0 && button == 0) {
            // Clicking the colour already chosen is still consumed, but sends nothing.
            if (i != info.color()) {
                PacketDistributor.sendToServer(new SetGuildColorPayload(info.pos(), i));
            }
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float a = opacite();
        OrionScene.fond(g, width, height, temps(), a);
        OrionScene.panneau(g, font, left(), top(), PANEL_WIDTH, PANEL_HEIGHT, a,
                Component.translatable("screen.systemorion.guild_stone.header"), "SYS-ORION");
        if (nameBox != null) {
            // The frame, 20 px tall from top + 51, encloses the 12 px edit box placed at top + 57.
            OrionScene.champ(g, contentX(), top() + 51, contentW(), 20, nameBox.isFocused(), a);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Done first so the text drawn below lands on top of the background and widgets.
        super.render(g, mouseX, mouseY, partialTick);
        float a = opacite();
        int x = contentX(), w = contentW(), cx = width / 2;

        if (!info.hasGuild()) {
            if (info.inOtherGuild()) {
                g.drawCenteredString(font,
                        OrionScene.texte(Component.translatable("screen.systemorion.guild_stone.in_other")),
                        cx, top() + 60, OrionScene.alphaTexte(0xFF7F9AB0, a));
            } else {
                g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.guild_stone.no_guild")),
                        x, top() + 26, OrionScene.alphaTexte(0xFFE6F6FF, a), false);
                g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.guild_stone.name")),
                        x, top() + 41, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
                // Shows the territory given at rank 0, from the first radius entry.
                int size = GuildRanks.size(GuildRanks.RADIUS[0]);
                g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.guild_stone.start_territory", size, size)),
                        x, top() + 106, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
            }
        } else {
            // En-tête : nom de la guilde dans sa couleur (ou or) + chef.
            int nameColor = info.color() >= 0 ? rgb(info.color()) : OR;
            g.drawString(font, OrionScene.titre(info.name()), x, top() + 26, OrionScene.alphaTexte(nameColor, a), false);
            g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.guild_stone.owner", info.ownerName())),
                    x, top() + 40, OrionScene.alphaTexte(0xFF7F9AB0, a), false);

            // Rang + territoire (survol = avantages), membres juste derrière.
            int size = GuildRanks.size(info.radius());
            // The rank name is looked up by the payload's rank index, and the appended mark flags
            // this line as the hover target for the perks tooltip.
            Component rankLine = OrionScene.texte(Component.translatable("screen.systemorion.guild_stone.rank",
                    GuildRanks.NAMES[info.rank()], size, size, info.memberCount()).append(" ⓘ"));
            g.drawString(font, rankLine, x, top() + 52, OrionScene.alphaTexte(0xFFE6F6FF, a), false);
            // The hover zone is the rendered width of the rank line by 12 px, from top + 50 to top
            // + 62.
            perksHover = mouseX >= x && mouseX < x + font.width(rankLine)
                    && mouseY >= top() + 50 && mouseY < top() + 62;

            // Barre de progression vers le rang suivant.
            int start = GuildRanks.THRESHOLDS[info.rank()];
            // A negative next threshold marks the top rank and fills the bar. Otherwise the ratio
            // is progress within the current rank, e.g. start 100, next 300, renown 200 → 0.5; the
            // max(1, …) guards against a zero span.
            double ratio = info.nextRenown() < 0 ? 1.0
                    : (double) (info.renown() - start) / Math.max(1, info.nextRenown() - start);
            int by = top() + 66;
            g.fill(x, by, x + w, by + 4, OrionScene.couleur(0xFFFFFF, 0.12f * a));
            // Clamped to 0..1, so a ratio of 0.5 fills 96 of 192 px.
            g.fill(x, by, x + (int) (w * Math.max(0, Math.min(1, ratio))), by + 4, OrionScene.couleur(0x69F0AE, a));
            Component renown = info.nextRenown() < 0
                    ? Component.translatable("screen.systemorion.guild_stone.renown_max", info.renown())
                    : Component.translatable("screen.systemorion.guild_stone.renown", info.renown(), info.nextRenown());
            g.drawString(font, OrionScene.texte(renown), x, by + 8, OrionScene.alphaTexte(VERT, a), false);

            // Quête active — sous les deux rangées de boutons.
            GuildQuest quest = GuildQuests.get(info.activeQuest(), info.rank());
            // Shown only to members, and only when the quest lookup returns something for this
            // rank.
            if (quest != null && info.member()) {
                g.drawString(font, OrionScene.texte(Component.translatable(
                                "screen.systemorion.guild_stone.active_quest",
                                quest.title(), info.questProgress(), quest.count())),
                        x, top() + 174, OrionScene.alphaTexte(0xFF7FDBFF, a), false);
            }

            // The owner gets the picker at top + 100; a non-member sees a notice in that spot, and
            // a member who is not the owner sees neither.
            if (showColors()) {
                drawColors(g, mouseX, mouseY, a);
            } else if (!info.member()) {
                g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.guild_stone.not_member")),
                        x, top() + 100, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
            }
        }

        if (!status.getString().isEmpty()) {
            g.drawCenteredString(font, OrionScene.texte(status), cx, top() + PANEL_HEIGHT - 46,
                    OrionScene.alphaTexte(0xFF7F9AB0, a));
        }
        // Each rank is listed with its perk and territory size, ticked and green when it is at or
        // below the guild's current rank.
        if (perksHover && info.hasGuild()) {
            List<Component> lines = new ArrayList<>();
            lines.add(OrionScene.titre(Component.translatable("screen.systemorion.guild_stone.perks")));
            for (int r = 0; r < GuildRanks.NAMES.length; r++) {
                boolean on = r <= info.rank();
                int sz = GuildRanks.size(GuildRanks.RADIUS[r]);
                lines.add(OrionScene.texte(Component.literal((on ? "✔ " : "✖ ") + GuildRanks.NAMES[r] + " · ")
                        .append(Component.translatable(GuildRanks.PERKS[r]))
                        .append(Component.literal(" (" + sz + "×" + sz + ")"))
                        .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY)));
            }
            g.renderTooltip(font, lines, Optional.empty(), mouseX, mouseY);
        }
        // The perks zone (y 50–62) and the swatch row (y 100–110) do not overlap, so at most one
        // of the two tooltips shows.
        int hover = swatchAt(mouseX, mouseY);
        if (hover >= 0) {
            g.renderTooltip(font, Component.translatable("color.minecraft." + DyeColor.byId(hover).getName()),
                    mouseX, mouseY);
        }
    }

    private void drawColors(GuiGraphics g, int mouseX, int mouseY, float a) {
        // With no colour chosen yet (negative id), the label prompts a pick and is drawn in the
        // brighter cyan.
        Component label = info.color() < 0
                ? Component.translatable("screen.systemorion.guild_stone.pick_color")
                : Component.translatable("screen.systemorion.guild_stone.color");
        g.drawString(font, OrionScene.texte(label), contentX(), swatchY() - 12,
                OrionScene.alphaTexte(info.color() < 0 ? 0xFF7FDBFF : 0xFF7F9AB0, a), false);
        int hover = swatchAt(mouseX, mouseY);
        int y = swatchY();
        for (int i = 0; i < 16; i++) {
            int sx = swatchX(i);
            boolean selected = i == info.color();
            // A border 1 px wider on every side is drawn under the swatch: white for the selected
            // colour, cyan for the hovered one.
            if (selected || i == hover) {
                // Liseré autour de l'échantillon sélectionné/survolé.
                int border = selected ? 0xFFFFFFFF : 0xFF7FDBFF;
                g.fill(sx - 1, y - 1, sx + SWATCH + 1, y + SWATCH + 1, OrionScene.alphaTexte(border, a));
            }
            g.fill(sx, y, sx + SWATCH, y + SWATCH, OrionScene.alphaTexte(rgb(i), a));
        }
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
