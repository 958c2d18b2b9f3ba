/*
 * Draws a guild-quest screen from the OpenGuildStonePayload passed to the constructor, and sends
 * the player's choices to the server as QuestActionPayloads tagged with the stone's position. The
 * screen has two modes, fixed at construction. When GuildQuests.get resolves the payload's active
 * quest at the guild's rank, it shows that contract with a progress gauge, rewards, and
 * deliver/abandon buttons. Otherwise it shows a tabbed, wheel-scrolled list of quests that
 * officers can click to accept. The layout helpers recompute positions from the current width and
 * height on every call, so init(), click handling and rendering stay aligned after a resize. The
 * selected tab is static and survives reopening, while the scroll offset starts at 0 for each new
 * screen.
 */
package org.Brilavel.systemorion.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

import org.Brilavel.systemorion.network.OpenGuildStonePayload;
import org.Brilavel.systemorion.network.QuestActionPayload;
import org.Brilavel.systemorion.quest.GuildQuest;
import org.Brilavel.systemorion.quest.GuildQuestManager;
import org.Brilavel.systemorion.quest.GuildQuests;

/**
 * Panneau des quêtes de guilde, dessiné avec {@link OrionScene}.
 * La liste défile à la molette.
 */
public class QuestBoardScreen extends Screen {

    private static final int PANEL_WIDTH = 300;
    private static final int ROW_H = 18;
    /**
     * Ten rows of 18 px make the 180 px list area that rowAt, the row loop and the scrollbar all
     * share.
     */
    private static final int VISIBLE_ROWS = 10;   // le panneau défile au-delà
    private static final int TAB_H = 14;
    /**
     * The tab after the 0..2 category tabs. It switches shown(), dailyDone() and mult() to the
     * daily list.
     */
    private static final int TAB_DAILY = 3;       // onglet des quotidiennes
    /**
     * Tab t lists Category.values()[t] (see shown()), so these keys must follow the enum's
     * declaration order; the last one is the daily tab.
     */
    private static final String[] TAB_KEYS = {
            GuildQuest.Category.HARVEST.key, GuildQuest.Category.RESOURCES.key,
            GuildQuest.Category.HUNT.key, "screen.systemorion.quests.tab.daily"};
    /**
     * Static, so every instance shares one value; only a tab click changes it, and that click also
     * resets scroll.
     */
    private static int tab = 0; // mémorisé entre ouvertures

    private final OpenGuildStonePayload info;
    private final GuildQuest active; // non null ⇒ on affiche le contrat en cours
    private int scroll = 0;
    /**
     * Opening time in milliseconds; opacite() measures the fade-in from it.
     */
    private final long ouverture = Util.getMillis();

    private static final int OR = 0xFFFFD54F;
    private static final int VERT = 0xFF69F0AE;

    public QuestBoardScreen(OpenGuildStonePayload info) {
        super(Component.translatable("screen.systemorion.quests.header"));
        this.info = info;
        // When GuildQuests.get returns null for the payload's active quest id, active stays null
        // and the screen runs in list mode.
        this.active = GuildQuests.get(info.activeQuest(), info.rank());
    }

    /**
     * List mode needs the taller panel: the rows run from top+46 to top+226, the footer sits at
     * top+228 and the back button at top+246. In contract mode the buttons end by top+186, above
     * the back button at top+190.
     */
    private int panelHeight() { return active == null ? 276 : 220; }
    private int left() { return (width - PANEL_WIDTH) / 2; }
    /**
     * Clamped to 4, so on a window shorter than the panel the panel starts just below the top edge
     * instead of off screen.
     */
    private int top() { return Math.max(4, (height - panelHeight()) / 2); }
    private int contentX() { return left() + 20; }
    private int contentW() { return PANEL_WIDTH - 40; }
    private int tabY() { return top() + 24; }
    private int listY() { return top() + 46; }

    /** Les quêtes de l'onglet courant : celles du jour ou un onglet de catégorie. */
    private List<GuildQuest> shown() {
        if (tab == TAB_DAILY) {
            List<GuildQuest> out = new ArrayList<>();
            for (String id : info.daily()) {
                GuildQuest q = GuildQuests.get(id, info.rank());
                if (q != null) out.add(q);
            }
            return out;
        }
        return GuildQuests.of(GuildQuest.Category.values()[tab], info.rank());
    }

    /** Une quête du jour que le serveur signale comme déjà faite. */
    private boolean dailyDone(GuildQuest q) {
        return tab == TAB_DAILY && info.dailyDone().contains(q.id());
    }

    /** Les quotidiennes rapportent le double. */
    private int mult() { return tab == TAB_DAILY ? GuildQuests.DAILY_MULTIPLIER : 1; }

    /**
     * Highest first-row offset: 14 quests give 4, and ten or fewer give 0, which hides the
     * scrollbar.
     */
    private int maxScroll() { return Math.max(0, shown().size() - VISIBLE_ROWS); }

    private int tabWidth() { return contentW() / TAB_KEYS.length; }

    /** Onglet sous le curseur, ou -1. */
    private int tabAt(double mx, double my) {
        // Tabs are neither drawn nor clickable while a contract is shown.
        if (active != null) return -1;
        if (my < tabY() || my >= tabY() + TAB_H) return -1;
        // floor, not a cast, so a cursor left of the tabs gives -1 instead of 0. With 260/4 = 65,
        // the four tabs fill the width.
        int i = (int) Math.floor((mx - contentX()) / tabWidth());
        return mx >= contentX() && i >= 0 && i < TAB_KEYS.length ? i : -1;
    }

    private static float temps() {
        // Wrapping every hour keeps the seconds value below 3600, small enough that a float keeps
        // fine precision for the background animation.
        return (Util.getMillis() % 3_600_000L) / 1000.0f;
    }

    private float opacite() {
        // Rises linearly from 0 to 1 over the first 400 ms after opening (0.5 at 200 ms), then
        // stays at 1; every panel, text and button alpha is scaled by it.
        return Math.min(1f, (Util.getMillis() - ouverture) / 400f);
    }

    @Override
    protected void init() {
        int x = contentX(), w = contentW();
        if (active != null) {
            int y = top() + 140;
            if (active.type() == GuildQuest.Type.DELIVER) {
                addRenderableWidget(new HoloButton(x, y, w, 20,
                        Component.translatable("screen.systemorion.quests.deliver"),
                        1, this::opacite, () -> send(GuildQuestManager.DELIVER, "")));
                y += 26;
            }
            if (info.officer()) {
                addRenderableWidget(new HoloButton(x, y, w, 20,
                        Component.translatable("screen.systemorion.quests.abandon"),
                        0, this::opacite, () -> send(GuildQuestManager.ABANDON, "")));
            }
        }
        addRenderableWidget(new HoloButton(x + w / 4, top() + panelHeight() - 30, w / 2, 20,
                Component.translatable("screen.systemorion.quests.back"),
                0, this::opacite, () -> minecraft.setScreen(new GuildStoneScreen(info))));
    }

    private void send(int action, String questId) {
        PacketDistributor.sendToServer(new QuestActionPayload(info.pos(), action, questId));
    }

    /** Ligne sous le curseur, en coordonnées ABSOLUES (scroll compris), ou -1. */
    private int rowAt(double mx, double my) {
        if (active != null) return -1;
        // The rightmost 6 px form the scrollbar strip and never select a row.
        if (mx < contentX() || mx >= contentX() + contentW() - 6) return -1;
        int r = (int) Math.floor((my - listY()) / (double) ROW_H);
        if (my < listY() || r < 0 || r >= VISIBLE_ROWS) return -1;
        // For example, with scroll 3 a cursor 40 px below listY() falls in visible row 2 and gives
        // index 5; a position past the last quest gives -1.
        int i = r + scroll;
        return i < shown().size() ? i : -1;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0) {
            int t = tabAt(mx, my);
            // Scroll is reset because the new tab's list may be shorter than the current offset.
            if (t >= 0) { tab = t; scroll = 0; return true; }
            int i = rowAt(mx, my);
            // Row clicks act only for officers; other players' clicks fall through to super.
            if (i >= 0 && info.officer()) {
                GuildQuest q = shown().get(i);
                // Les quêtes du jour déjà faites ne s'acceptent plus.
                if (!dailyDone(q)) {
                    // Préfixe « daily: » quand l'acceptation vient du jour.
                    send(GuildQuestManager.ACCEPT, (tab == TAB_DAILY ? "daily:" : "") + q.id());
                }
                // A click on a done daily row is still consumed, even though nothing is sent.
                return true;
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        if (active == null) {
            // A positive scrollY (wheel up) moves one row toward the top. signum makes each event
            // a single row whatever its magnitude, and the clamp keeps scroll within
            // 0..maxScroll(); at 0, a wheel-up leaves it at 0.
            scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mx, my, scrollX, scrollY);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float a = opacite();
        OrionScene.fond(g, width, height, temps(), a);
        OrionScene.panneau(g, font, left(), top(), PANEL_WIDTH, panelHeight(), a,
                Component.translatable("screen.systemorion.quests.header"), "SYS-ORION");
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background through renderBackground above and then the buttons,
        // so the list or contract drawn next sits on top.
        super.render(g, mouseX, mouseY, partialTick);
        float a = opacite();
        if (active == null) renderList(g, mouseX, mouseY, a);
        else renderActive(g, a);
    }

    private void renderList(GuiGraphics g, int mouseX, int mouseY, float a) {
        int x = contentX(), w = contentW(), tw = tabWidth();

        // Onglets : liseré clair sous l'onglet actif.
        int hoverTab = tabAt(mouseX, mouseY);
        for (int t = 0; t < TAB_KEYS.length; t++) {
            int tx = x + t * tw;
            boolean chosen = t == tab;
            // Each tab body is tw-2 px wide, leaving a 2 px gap. The chosen tab gets a solid fill
            // and a hovered tab a dimmer one, and every tab gets a bottom underline that is
            // brighter when chosen.
            if (chosen) g.fill(tx, tabY(), tx + tw - 2, tabY() + TAB_H,
                    OrionScene.couleur(0x0E3A66, 0.85f * a));
            else if (t == hoverTab) g.fill(tx, tabY(), tx + tw - 2, tabY() + TAB_H,
                    OrionScene.couleur(0x0B2A48, 0.6f * a));
            g.fill(tx, tabY() + TAB_H - 1, tx + tw - 2, tabY() + TAB_H,
                    OrionScene.couleur(chosen ? 0x7FDBFF : 0x2F5F80, (chosen ? 1f : 0.6f) * a));
            Component label = OrionScene.titre(
                    Component.translatable(TAB_KEYS[t]));
            // Libellé en style texte si le titre déborde de l'onglet.
            if (font.width(label) > tw - 6)
                label = OrionScene.texte(Component.translatable(TAB_KEYS[t]));
            // Centres the label within the tw-2 px tab body.
            g.drawString(font, label, tx + (tw - 2 - font.width(label)) / 2, tabY() + 3,
                    OrionScene.alphaTexte(chosen ? 0xFF7FDBFF : 0xFF7F9AB0, a), false);
        }

        List<GuildQuest> list = shown();
        int hover = rowAt(mouseX, mouseY);

        // Lignes visibles selon le défilement.
        int rowsW = w - 6;
        // Draws at most VISIBLE_ROWS quests starting at index scroll, and stops early when the
        // list runs out.
        for (int r = 0; r < VISIBLE_ROWS && r + scroll < list.size(); r++) {
            int i = r + scroll;
            GuildQuest q = list.get(i);
            int y = listY() + r * ROW_H;
            boolean done = dailyDone(q);
            // Done daily rows get no hover highlight and grey text, matching mouseClicked, which
            // sends nothing for them.
            if (i == hover && !done)
                g.fill(x - 4, y - 2, x + rowsW + 2, y + ROW_H - 2,
                        OrionScene.couleur(0x003FA9F5, 0.25f * a));
            g.renderItem(QuestIcons.icon(q), x, y - 1);
            int textColor = done ? 0xFF55697A : (i == hover ? 0xFF7FDBFF : 0xFFE6F6FF);
            g.drawString(font, OrionScene.texte(q.title()),
                    x + 20, y + 4, OrionScene.alphaTexte(textColor, a), false);
            // On category tabs mult() is 1, so renown 5 shows "+5 ★"; on the daily tab with a
            // multiplier of 2 it shows "+10 ★ ×2". Done rows show only a check mark.
            Component rw = OrionScene.texte(done ? "✔"
                    : "+" + q.renown() * mult() + " ★" + (mult() > 1 ? " ×" + mult() : ""));
            g.drawString(font, rw, x + rowsW - font.width(rw), y + 4,
                    OrionScene.alphaTexte(done ? VERT : OR, a), false);
        }

        // Barre de défilement (si la liste dépasse).
        if (maxScroll() > 0) {
            // The track spans the 180 px list area, and sx places the 2 px bar inside the 6 px
            // strip that rowAt excludes.
            int sx = x + w - 2, sy = listY() - 2, sh = VISIBLE_ROWS * ROW_H;
            g.fill(sx, sy, sx + 2, sy + sh,
                    OrionScene.couleur(0x00FFFFFF, 0.1f * a));
            // Thumb height follows the visible share, with a 10 px minimum, and its offset moves
            // over the remaining track: 15 quests give a 120 px thumb that reaches the bottom at
            // scroll 5. Dividing by maxScroll() is safe because this block runs only when it is
            // positive.
            int th = Math.max(10, sh * VISIBLE_ROWS / list.size());
            int ty = sy + (sh - th) * scroll / maxScroll();
            g.fill(sx, ty, sx + 2, ty + th,
                    OrionScene.couleur(0x7FDBFF, 0.8f * a));
        }

        // Pied de liste : consigne d'onglet.
        int fy = listY() + VISIBLE_ROWS * ROW_H + 2;
        Component footer;
        if (!info.officer()) {
            footer = Component.translatable("screen.systemorion.quests.officers_only");
        } else if (tab == TAB_DAILY) {
            footer = Component.translatable("screen.systemorion.quests.daily_hint");
        } else {
            footer = Component.translatable("screen.systemorion.quests.done", info.questsDone());
        }
        g.drawString(font, OrionScene.texte(footer), x, fy,
                OrionScene.alphaTexte(0xFF7F9AB0, a), false);

        // Info-bulle de la ligne sous le curseur.
        if (hover >= 0) {
            // hover is an absolute index from rowAt, so it indexes the full list directly; the
            // tooltip is drawn last so it covers the rows.
            GuildQuest q = list.get(hover);
            g.renderTooltip(font, List.of(
                    OrionScene.texte(q.title()),
                    OrionScene.texte(
                            Component.translatable("screen.systemorion.quests.reward_renown", q.renown() * mult())),
                    OrionScene.texte(
                            Component.translatable("screen.systemorion.quests.reward_xp", q.xp() * mult()))),
                    Optional.empty(), mouseX, mouseY);
        }
    }

    private void renderActive(GuiGraphics g, float a) {
        int x = contentX(), w = contentW();
        // The contract's multiplier comes from the payload's activeDaily flag rather than from the
        // tab, since tabs play no part in this mode.
        int am = info.activeDaily() ? GuildQuests.DAILY_MULTIPLIER : 1;
        // Libellé du contrat : note dorée pour une quotidienne du jour.
        Component head = Component.translatable(info.activeDaily()
                ? "screen.systemorion.quests.active_daily" : "screen.systemorion.quests.active");
        g.drawString(font, OrionScene.texte(head), x, top() + 26,
                OrionScene.alphaTexte(info.activeDaily() ? OR : 0xFF7F9AB0, a), false);
        g.renderItem(QuestIcons.icon(active), x, top() + 36);
        g.drawString(font, OrionScene.titre(active.title()), x + 20,
                top() + 40, OrionScene.alphaTexte(0xFF7FDBFF, a), false);

        // Jauge
        int by = top() + 56;
        // Math.max(1, ...) avoids dividing by zero when count is 0, and the Math.min below caps
        // the bar: progress 12 of 8 fills the bar while the text still shows 12 and 8.
        double ratio = info.questProgress() / (double) Math.max(1, active.count());
        g.fill(x, by, x + w, by + 5, OrionScene.couleur(0x00FFFFFF, 0.12f * a));
        g.fill(x, by, x + (int) (w * Math.min(1.0, ratio)), by + 5,
                OrionScene.couleur(0x69F0AE, a));
        g.drawString(font,
                OrionScene.texte(Component.translatable(
                        "screen.systemorion.quests.progress", info.questProgress(), active.count())),
                x, by + 9, OrionScene.alphaTexte(VERT, a), false);

        // Récompenses (multipliées si quotidienne)
        int ry = top() + 84;
        g.drawString(font, OrionScene.texte(Component.translatable("screen.systemorion.quests.rewards")),
                x, ry, OrionScene.alphaTexte(0xFF7F9AB0, a), false);
        g.drawString(font,
                OrionScene.texte(Component.translatable(
                        "screen.systemorion.quests.reward_renown", active.renown() * am)),
                x + 8, ry + 12, OrionScene.alphaTexte(OR, a), false);
        g.drawString(font,
                OrionScene.texte(Component.translatable(
                        "screen.systemorion.quests.reward_xp", active.xp() * am)),
                x + 8, ry + 24, OrionScene.alphaTexte(VERT, a), false);

        // Any quest type other than KILL gets the delivery hint.
        Component hint = Component.translatable(active.type() == GuildQuest.Type.KILL
                ? "screen.systemorion.quests.hint_kill" : "screen.systemorion.quests.hint_deliver");
        int hy = ry + 40;
        g.drawCenteredString(font, OrionScene.texte(hint), width / 2, hy,
                OrionScene.alphaTexte(0xFF7F9AB0, a));
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
