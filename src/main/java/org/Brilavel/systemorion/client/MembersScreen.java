/*
 * Shows a guild's member list from one `OpenGuildStonePayload` snapshot and lets the viewer
 * invite, kick, toggle the officer rank or leave. Every action is sent to the server as a
 * `MemberActionPayload` carrying the stone position. `init` creates only the widgets that the
 * viewer's officer, member and owner flags allow. `rowAt` and `render` share the same layout
 * helpers, so click zones match the drawn columns. Kick and leave need two clicks, tracked in
 * `kickArmed` and `leaveArmed`. The list scrolls one row per wheel notch, clamped by `maxScroll`.
 */
package org.Brilavel.systemorion.client;

import java.util.List;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

import org.Brilavel.systemorion.guild.GuildManager;
import org.Brilavel.systemorion.network.MemberActionPayload;
import org.Brilavel.systemorion.network.OpenGuildStonePayload;

/**
 * Gestion des membres de la guilde : liste avec présence et grades, invitation, exclusion
 * (deux clics de confirmation), bascule du grade d'officier, et quitter la guilde.
 * Les actions passent par {@link MemberActionPayload} ; le bouton retour rouvre le
 * {@link GuildStoneScreen}.
 */
public class MembersScreen extends Screen {

    private static final int PANEL_WIDTH = 260;
    private static final int ROW_H = 14;
    private static final int VISIBLE_ROWS = 8;
    private static final int OR = 0xFFFFD54F;
    private static final int VERT = 0xFF69F0AE;
    private static final int ROUGE = 0xFFFF6B6B;

    private final OpenGuildStonePayload info;
    private final List<OpenGuildStonePayload.MemberInfo> members;
    /**
     * Opening timestamp that drives the fade-in computed by `opacite`.
     */
    private final long ouverture = Util.getMillis();

    /**
     * Index of the first visible member, kept between 0 and `maxScroll()`.
     */
    private int scroll = 0;
    private EditBox inviteBox;
    private UUID kickArmed = null;  // premier clic d'exclusion, en attente de confirmation.
    /**
     * Set by the first click on leave and never cleared here; it also switches the hint drawn
     * under the buttons.
     */
    private boolean leaveArmed = false;
    private HoloButton leaveButton;

    public MembersScreen(OpenGuildStonePayload info) {
        super(Component.translatable("screen.systemorion.members.header"));
        this.info = info;
        this.members = info.members();
    }

    private int panelHeight() {
        // An officer who is not the owner gets 24 extra pixels because both the invite row and the
        // leave button are shown, giving 286 instead of 262.
        return 250 + (info.officer() && !info.owner() ? 24 : 0) + 12;
    }

    private int left() { return (width - PANEL_WIDTH) / 2; }
    /**
     * Clamped to 4 so the panel top stays visible when the window is shorter than the panel.
     */
    private int top() { return Math.max(4, (height - panelHeight()) / 2); }
    private int contentX() { return left() + 20; }
    private int contentW() { return PANEL_WIDTH - 40; }
    private int listY() { return top() + 54; }

    /**
     * Eight rows of 14 px take 112 px, plus an 8 px gap, so actions start at `top() + 174`.
     */
    private int actionsY() { return listY() + VISIBLE_ROWS * ROW_H + 8; }

    /**
     * Ramps from 0 to 1 over 400 ms; for example, 200 ms after opening gives 0.5.
     */
    private float opacite() { return Math.min(1.0f, (Util.getMillis() - ouverture) / 400f); }

    /**
     * With 11 members this gives 3; with 8 or fewer it is 0 and nothing scrolls.
     */
    private int maxScroll() { return Math.max(0, members.size() - VISIBLE_ROWS); }

    @Override
    protected void init() {
        int x = contentX();
        int w = contentW();
        if (info.officer()) {
            // The edit box sits 7 px inside the framed field drawn in `renderBackground`, which is
            // `contentW() - 84` wide, leaving room for the 78 px invite button.
            inviteBox = new EditBox(this.font, x + 7, actionsY() + 6,
                    w - 84 - 12, 12, Component.translatable("screen.systemorion.members.invite_hint"));
            OrionScene.styliser(inviteBox);
            inviteBox.setMaxLength(16);
            inviteBox.setHint(OrionScene.texte(Component.translatable("screen.systemorion.members.invite_hint")));
            addRenderableWidget(inviteBox);

            addRenderableWidget(new HoloButton(x + w - 78, actionsY(), 78, 20,
                    Component.translatable("screen.systemorion.members.invite"), 0, this::opacite,
                    this::invite));
        }
        // When the invite row exists, the leave button moves one 24 px row lower.
        if (info.member() && !info.owner()) {
            leaveButton = addRenderableWidget(new HoloButton(x,
                    info.officer() ? actionsY() + 24 : actionsY(), w, 20,
                    Component.translatable("screen.systemorion.members.leave"), 0, this::opacite,
                    this::leave));
        }
        // The back button is centred at half width, 30 px above the panel bottom, and reopens the
        // stone screen with the same payload.
        addRenderableWidget(new HoloButton(x + w / 4, top() + panelHeight() - 30,
                w / 2, 20, Component.translatable("screen.systemorion.quests.back"), 0, this::opacite,
                () -> minecraft.setScreen(new GuildStoneScreen(info))));
    }

    private void send(int action, String arg) {
        // Every action carries the stone position, an action code from `GuildManager` and a string
        // argument.
        PacketDistributor.sendToServer(new MemberActionPayload(info.pos(), action, arg));
    }

    private void invite() {
        // The name is trimmed, and a blank box sends nothing; the box is not cleared after
        // sending.
        String name = inviteBox.getValue().trim();
        if (!name.isEmpty()) send(GuildManager.INVITE, name);
    }

    private void leave() {
        // The first click only arms the button and relabels it with the confirm text; the second
        // click sends `LEAVE` with an empty argument.
        if (!leaveArmed) {
            leaveArmed = true;
            leaveButton.setMessage(Component.translatable("screen.systemorion.members.confirm"));
            return;
        }
        send(GuildManager.LEAVE, "");
    }

    /**
     * The kick column is the last 54 px of the content. The role column runs from 116 px before
     * the right edge up to 6 px before the kick column, so it is 56 px wide.
     */
    private int kickX0() { return contentX() + contentW() - 54; }
    private int roleX0() { return contentX() + contentW() - 116; }
    private int roleX1() { return kickX0() - 6; }

    private boolean canKick(OpenGuildStonePayload.MemberInfo m) {
        // Owners can never be kicked; the owner may kick anyone else, and an officer may kick only
        // plain members.
        if (m.owner()) return false;
        return info.owner() || (info.officer() && !m.officer());
    }

    /** Index de la ligne sous le curseur, ou -1. */
    private int rowAt(double mx, double my) {
        // Floor keeps points just above the list negative. With `listY` at 100 and `my` at 131,
        // `r` is 2.
        int r = (int) Math.floor((my - listY()) / (double) ROW_H);
        if (my < listY() || r < 0 || r >= VISIBLE_ROWS) return -1;
        // The 4 px left margin matches the hover highlight, which starts at `x - 4`.
        if (mx < contentX() - 4 || mx >= contentX() + contentW()) return -1;
        // Maps the visible row to a list index through the scroll offset.
        int i = r + scroll;
        return i < members.size() ? i : -1;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int i = rowAt(mx, my);
        if (button == 0 && i >= 0) {
            OpenGuildStonePayload.MemberInfo m = members.get(i);
            // Clic sur « exclure » (dernière colonne).
            if (mx >= kickX0() && canKick(m)) {
                // A second click on the same armed member sends `KICK` with the UUID string. A
                // click on another member re-arms on that member instead, so only one kick is
                // armed at a time. The click is consumed in both cases.
                if (m.id().equals(kickArmed)) {
                    send(GuildManager.KICK, m.id().toString());
                } else {
                    kickArmed = m.id();
                }
                return true;
            }
            // Clic sur le grade (chez le chef, sur un non-chef) : bascule officier.
            if (info.owner() && !m.owner() && mx >= roleX0() && mx < roleX1()) {
                send(GuildManager.PROMOTE, m.id().toString());
                return true;
            }
        }
        // Clicks outside these zones reach the widgets, such as the edit box and the buttons.
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        // Moves one row per event whatever the wheel magnitude; scrolling up (positive `scrollY`)
        // lowers the index. The event is consumed even outside the list.
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(scrollY)));
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Enter or keypad Enter in the focused invite box submits exactly like the invite button.
        if (inviteBox != null && inviteBox.isFocused()
                && (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER)) {
            invite();
            return true;
        }
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float a = opacite();
        // Time is given in seconds wrapped every hour (3,600,000 ms), so the float stays small and
        // precise.
        OrionScene.fond(g, width, height, (Util.getMillis() % 3_600_000L) / 1000f, a);
        OrionScene.panneau(g, font, left(), top(), PANEL_WIDTH, panelHeight(), a,
                Component.translatable("screen.systemorion.members.header"), "SYS-ORION");
        if (inviteBox != null) {
            OrionScene.champ(g, contentX(), actionsY(), contentW() - 84, 20, inviteBox.isFocused(), a);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The background and widgets are drawn first, so the texts below appear on top of them.
        super.render(g, mouseX, mouseY, partialTick);
        float a = opacite();
        int x = contentX();
        int w = contentW();

        g.drawString(font, OrionScene.titre(info.name()), x, top() + 26,
                OrionScene.alphaTexte(0xFFFFD54F, a), false);
        Component count = OrionScene.texte(Component.translatable("screen.systemorion.members.count",
                members.size()));
        g.drawString(font, count, x + w - font.width(count), top() + 26,
                OrionScene.alphaTexte(0xFF7F9AB0, a), false);

        Component alliesLine = info.allies().isEmpty()
                ? Component.translatable("screen.systemorion.members.no_allies")
                : Component.translatable("screen.systemorion.members.allies", String.join(", ", info.allies()));
        g.drawString(font, OrionScene.texte(alliesLine), x, top() + 38,
                OrionScene.alphaTexte(VERT, a), false);

        // Hover uses the same hit test as clicks, so the highlight always marks the row a click
        // would hit.
        int hover = rowAt(mouseX, mouseY);
        // Rows stop 6 px short of the content width to leave room for the scroll bar at `x + w -
        // 2`.
        int rowsW = w - 6;
        for (int r = 0; r < VISIBLE_ROWS && r + scroll < members.size(); r++) {
            OpenGuildStonePayload.MemberInfo m = members.get(r + scroll);
            int y = listY() + r * ROW_H;
            if (r + scroll == hover) {
                g.fill(x - 4, y - 3, x + rowsW + 2, y + ROW_H - 3,
                        OrionScene.couleur(0x3FA9F5, 0.18f * a));
            }
            // Pastille de présence + nom.
            g.fill(x, y + 2, x + 4, y + 6,
                    OrionScene.alphaTexte(m.online() ? VERT : 0xFF55697A, a));
            g.drawString(font, OrionScene.texte(m.name()), x + 9, y,
                    OrionScene.alphaTexte(m.online() ? 0xFFE6F6FF : 0xFF7F9AB0, a), false);
            // Grade (cliquable pour les chefs sur les non-chefs).
            boolean overRole = info.owner() && !m.owner() && r + scroll == hover
                    && mouseX >= roleX0() && mouseX < roleX1();
            Component role;
            int roleColor;
            if (m.owner()) { role = OrionScene.titre(Component.translatable("screen.systemorion.members.role_owner")); roleColor = OR; }
            else if (m.officer()) { role = OrionScene.texte(Component.translatable("screen.systemorion.members.role_officer")); roleColor = 0xFF7FDBFF; }
            else { role = OrionScene.texte(Component.translatable("screen.systemorion.members.role_member")); roleColor = overRole ? 0xFF7FDBFF : 0xFF7F9AB0; }
            // Le grade est aligné à droite (contre le bouton d'exclusion pour les autres).
            int roleX = m.owner() ? (x + rowsW - font.width(role)) : roleX0();
            g.drawString(font, role, roleX, y, OrionScene.alphaTexte(roleColor, a), false);
            // Bouton d'exclusion.
            if (canKick(m)) {
                // An armed row shows the confirm text and stays red; otherwise the label turns red
                // only while hovered.
                boolean armed = m.id().equals(kickArmed);
                boolean over = r + scroll == hover && mouseX >= kickX0();
                Component kick = OrionScene.texte(Component.translatable(
                        armed ? "screen.systemorion.members.confirm"
                                : "screen.systemorion.members.kick"));
                g.drawString(font, kick, x + rowsW - font.width(kick), y,
                        OrionScene.alphaTexte(armed || over ? 0xFFFF6B6B : 0xFF9A5A5A, a), false);
            }
        }
        // Barre de défilement minimaliste.
        if (maxScroll() > 0) {
            int sx = x + w - 2;
            int sy = listY() - 2;
            int sh = VISIBLE_ROWS * ROW_H;
            g.fill(sx, sy, sx + 2, sy + sh, OrionScene.couleur(0xFFFFFF, 0.10f * a));
            // Thumb height is proportional to the visible share, at least 10 px. For 16 members,
            // 112 * 8 / 16 = 56.
            int th = Math.max(10, sh * VISIBLE_ROWS / members.size());
            // The thumb position follows `scroll / maxScroll`. With scroll 4 of 8 and a 56 px
            // thumb, it sits (112 - 56) * 4 / 8 = 28 px down.
            int ty = sy + (sh - th) * scroll / maxScroll();
            g.fill(sx, ty, sx + 2, ty + th, OrionScene.couleur(0x7FDBFF, 0.8f * a));
        }

        // Aide contextuelle discrète.
        Component hint = null;
        // The owner always sees the owner hint. An officer sees nothing until leave is armed.
        // Anyone with leave armed sees the leave hint, and plain members see nothing otherwise.
        if (info.owner()) hint = Component.translatable("screen.systemorion.members.owner_hint");
        else if (info.officer() && !leaveArmed) hint = null;
        else if (leaveArmed) hint = Component.translatable("screen.systemorion.members.leave_hint");
        if (hint != null) {
            // The hint goes below the leave button: 52 px when there are two action rows, else 28
            // px.
            int hy = actionsY() + (info.officer() && !info.owner() ? 52 : 28);
            // Wrapped to the content width, each line centred, with 10 px line spacing.
            for (FormattedCharSequence line : font.split(OrionScene.texte(hint), w)) {
                g.drawString(font, line, x + (w - font.width(line)) / 2, hy,
                        OrionScene.alphaTexte(0xFF7F9AB0, a), false);
                hy += 10;
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
