package org.Brilavel.systemorion.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

/**
 * Boîte à outils de la scène de l'interface : formes que seul OpenGL sait dessiner
 * (cercles, arcs, lueurs, fond scintillant, scanlines…) et cadres biseautés.
 *
 * <p>La plupart des fonctions prennent du RVB (0xRRVVBB) + un coefficient de transparence (0→1)
 * et le convertissent en ARGB pour l'API GuiGraphics.</p>
 */
public final class OrionScene {
    // Palette de l'interface (ARGB).
    public static final int CYAN = 0xFF7FDBFF;
    public static final int TEXTE = 0xFFE6F6FF;
    public static final int GRIS = 0xFF7F9AB0;

    private OrionScene() {
    }

    /** Polices de l'interface : « titre » (futuriste) pour libellés/titres, « texte » (lecture) pour le reste. */
    public static final ResourceLocation POLICE_TITRE = ResourceLocation.fromNamespaceAndPath("systemorion", "titre");
    public static final ResourceLocation POLICE_TEXTE = ResourceLocation.fromNamespaceAndPath("systemorion", "texte");

    /** Applique la police futuriste « titre » sur un texte. */
    public static MutableComponent titre(Component c) {
        // The font is set on an empty parent, so the appended text inherits it unless it sets a
        // font of its own.
        return Component.empty().withStyle(st -> st.withFont(POLICE_TITRE)).append(c);
    }

    public static MutableComponent titre(String s) {
        return titre(Component.literal(s));
    }

    /** Applique la police de lecture « texte » sur un texte. */
    public static MutableComponent texte(Component c) {
        return Component.empty().withStyle(st -> st.withFont(POLICE_TEXTE)).append(c);
    }

    public static MutableComponent texte(String s) {
        return texte(Component.literal(s));
    }

    /** Combine une couleur RVB et une transparence (0→1) en ARGB. */
    public static int couleur(int rgb, float alpha) {
        // Alpha is clamped to [0, 1] before scaling. For example 0.5 gives round(127.5) = 128,
        // that is 0x80. Any alpha byte in rgb is dropped.
        int a = Math.round(255 * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Adapte l'alpha d'un texte existant, mais jamais en dessous d'un plancher de lisibilité : un
     * texte ne doit pas « disparaître » pendant une transition (contrairement à une forme, que le
     * fondu peut faire totalement s'éteindre).
     */
    public static int alphaTexte(int argb, float mult) {
        // The floor of 8 applies even when mult is 0. For example an alpha of 255 with mult 0.02
        // gives round(5.1) = 5, which is raised to 8.
        int a = Math.max(8, Math.round(((argb >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, mult))));
        return (a << 24) | (argb & 0xFFFFFF);
    }

    // OpenGL : mélange additif (SRC_ALPHA+ONE) pour les halos, mélange par défaut sinon. Les sommets
    // POSITION_COLOR suivent la matrice du GuiGraphics (vidé au préalable), puis « build + upload ».
    private static void debut(boolean additif) {
        RenderSystem.enableBlend();
        if (additif) {
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        } else {
            RenderSystem.defaultBlendFunc();
        }
        // Culling is off so fans, strips and quads draw whatever their winding.
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
    }

    private static void fin(BufferBuilder b) {
        // build yields null when no vertex was added, and then nothing is drawn. The blend
        // function and culling are restored either way; blending itself stays enabled.
        MeshData d = b.build();
        if (d != null) {
            BufferUploader.drawWithShader(d);
        }
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();
    }

    /**
     * Bâtisseur de traits (paires de sommets en DEBUG_LINES) : segments, arcs et contours de
     * polygones passent par lui.
     */
    static final class Traits {
        private final Matrix4f m;
        private final BufferBuilder b;

        /** Vide le GuiGraphics, prépare l'état OpenGL et ouvre un tampon de lignes. */
        Traits(GuiGraphics g, boolean additif) {
            // The flush must come first so GUI draws already batched land underneath these lines.
            // The pose matrix is captured here, so pose changes made after construction do not
            // apply to this builder.
            g.flush();
            this.m = g.pose().last().pose();
            debut(additif);
            this.b = Tesselator.getInstance().begin(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.POSITION_COLOR);
        }

        /** Un segment droit d'un sommet à l'autre (deux vertices, une couleur). */
        void trait(float x1, float y1, float x2, float y2, int c) {
            b.addVertex(m, x1, y1, 0).setColor(c);
            b.addVertex(m, x2, y2, 0).setColor(c);
        }

        /** Un arc de cercle, découpé en {@code n} cordes. */
        void arc(float cx, float cy, float r, double a0, double a1, int n, int c) {
            double pas = (a1 - a0) / n;
            for (int i = 0; i < n; i++) {
                double u = a0 + i * pas;
                double v = u + pas;
                trait(cx + (float) Math.cos(u) * r, cy + (float) Math.sin(u) * r,
                      cx + (float) Math.cos(v) * r, cy + (float) Math.sin(v) * r, c);
            }
        }

        /** Le contour d'un polygone plat (paires de sommets, bouclé). */
        void contour(float[] p, int c) {
            for (int i = 0; i < p.length; i += 2) {
                // j wraps to 0 on the last vertex, which closes the outline. p must hold an even
                // number of floats; an empty array draws nothing.
                int j = (i + 2) % p.length;
                trait(p[i], p[i + 1], p[j], p[j + 1], c);
            }
        }

        void fin() {
            OrionScene.fin(b);
        }
    }

    /**
     * Une « lueur » : disque radial additif, transparent au bord.
     */
    public static void lueur(GuiGraphics g, float cx, float cy, float rayon, int rgb, float alphaPic) {
        g.flush();
        Matrix4f m = g.pose().last().pose();
        debut(true);
        BufferBuilder b = Tesselator.getInstance().begin(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.POSITION_COLOR);
        // The centre is at full alpha and the rim at alpha 0, so the additive disc fades out at
        // its edge. n + 1 rim vertices repeat the first one to close the fan.
        b.addVertex(m, cx, cy, 0).setColor(couleur(rgb, alphaPic));
        int n = 36;
        for (int i = 0; i <= n; i++) {
            double ang = Math.PI * 2 * i / n;
            b.addVertex(m, cx + (float) Math.cos(ang) * rayon, cy + (float) Math.sin(ang) * rayon, 0)
                    .setColor(couleur(rgb, 0f));
        }
        fin(b);
    }

    /**
     * Un POLYGONE plat rempli (éventail sur le premier sommet) : les formes hors-axe (panneau
     * biseauté…) que le rectangle aligné de la GUI ne sait pas dessiner.
     */
    public static void polygone(GuiGraphics g, float[] p, int argb) {
        g.flush();
        Matrix4f m = g.pose().last().pose();
        debut(false);
        BufferBuilder b = Tesselator.getInstance().begin(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.POSITION_COLOR);
        // The fan pivots on the first vertex, so it fills correctly only for convex outlines such
        // as biseau.
        for (int i = 0; i < p.length; i += 2) {
            b.addVertex(m, p[i], p[i + 1], 0).setColor(argb);
        }
        fin(b);
    }

    /** Un trait lisse (OpenGL, additif) d'un sommet à l'autre, à alpha donné. */
    public static void trait(GuiGraphics g, float x1, float y1, float x2, float y2, int rgb, float alpha) {
        Traits t = new Traits(g, true);
        t.trait(x1, y1, x2, y2, couleur(rgb, alpha));
        t.fin();
    }

    // --- Éléments du fond -----------------------------------------------------------------
    /** Positions/phases PRÉCALCULÉES des étoiles (générées une fois avec une graine fixe, non à chaque image). */
    private static final int NB_ETOILES = 70;
    private static final float[] EX = new float[NB_ETOILES];
    private static final float[] EY = new float[NB_ETOILES];
    private static final float[] EPHASE = new float[NB_ETOILES];
    static {
        // The fixed seed gives the same sky at every launch. Phases span about 0 to 2π.
        Random r = new Random(7L);
        for (int i = 0; i < NB_ETOILES; i++) {
            EX[i] = r.nextFloat();
            EY[i] = r.nextFloat();
            EPHASE[i] = r.nextFloat() * 6.28f;
        }
    }

    /** Bruit haché par hexagone, stable d'une image à l'autre (sinon le pavage « bougerait »). */
    private static float bruit(int i, int j) {
        int h = i * 374761393 + j * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        // The low 16 bits are scaled to the range [0, 1].
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535.0f;
    }

    /** Fond animé : dégradé, halo, trame d'HEXAGONES, étoiles pulsées et scanlines. */
    public static void fond(GuiGraphics g, int w, int h, float t, float k) {
        // Fond : dégradé + halo central.
        g.fillGradient(0, 0, w, h, couleur(0x071A2E, k), couleur(0x02060D, k));
        lueur(g, w * 0.5f, h * 0.5f, Math.max(w, h) * 0.55f, 0x0E3A66, 0.35f * k);
        // MESH HEXAGONES (brève activation par cellule). Quinconce : pas horizontal = 1,5×rayon.
        float s = 16, hx = s * 1.5f, hy = (float) (Math.sqrt(3) * s);
        Traits tr = new Traits(g, true);
        int col = 0;
        for (float x = -s; x < w + s; x += hx, col++) {
            int lig = 0;
            for (float y = (col % 2 == 0 ? 0f : hy / 2f) - hy; y < h + hy; y += hy, lig++) {
                // The noise is keyed on the column and row indices, not pixels, so a cell keeps
                // its phase from frame to frame as long as w and h stay the same.
                float n = bruit(col, lig);
                // The result is positive only when the sine exceeds 0.93, so each cell lights up
                // briefly. The peak is (1 - 0.93) × 12 = 0.84.
                float actif = Math.max(0f, (float) Math.sin(t * 0.8f + n * 40f) - 0.93f) * 12f; // activation brève & rare
                // The distance from the centre is normalised to 0.6 × the larger side. The next
                // line floors the fade at 0.3, so corner cells stay faintly visible.
                float dist = (float) Math.hypot(x - w / 2f, y - h / 2f) / (Math.max(w, h) * 0.6f);
                float ka = (0.05f + 0.25f * actif) * Math.max(0.3f, 1.0f - dist) * k;
                int c = couleur(0x3FA9F5, ka);
                // Contour fermé des 6 arêtes de la cellule.
                float[] p = new float[12];
                for (int i = 0; i < 6; i++) {
                    double ang = Math.PI / 3.0 * i; // 6 sommets, le premier à droite
                    p[2 * i] = x + (float) Math.cos(ang) * s * 0.92f;
                    p[2 * i + 1] = y + (float) Math.sin(ang) * s * 0.92f;
                }
                tr.contour(p, c);
            }
        }
        tr.fin();
        // Étoiles : points d'un pixel, pulsés, atténués par k ; positions/phases précalculées (EX/EY/EPHASE).
        for (int i = 0; i < NB_ETOILES; i++) {
            float sc = 0.3f + 0.7f * (0.5f + 0.5f * (float) Math.sin(t * 1.4f + EPHASE[i]));
            int x = Math.round(EX[i] * w), y = Math.round(EY[i] * h);
            g.fill(x, y, x + 1, y + 1, couleur(0xCFEFFF, 0.6f * sc * k));
        }
        // SCANLINES, puis bande de balayage qui descend.
        g.flush();
        Matrix4f m = g.pose().last().pose();
        debut(false);
        BufferBuilder b = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        int ligne = couleur(0x000000, 0.18f * k);
        // There is one dark line 1 px high every 3 px, all in a single QUADS batch.
        for (int y = 0; y < h; y += 3) {
            b.addVertex(m, 0, y, 0).setColor(ligne);
            b.addVertex(m, 0, y + 1, 0).setColor(ligne);
            b.addVertex(m, w, y + 1, 0).setColor(ligne);
            b.addVertex(m, w, y, 0).setColor(ligne);
        }
        fin(b);
        // The band position runs from -30 to h + 30, so the sweep starts and ends off screen
        // before wrapping.
        float scan = (t * 45) % (h + 60) - 30;
        g.fillGradient(0, Math.round(scan) - 20, w, Math.round(scan), couleur(0x3FA9F5, 0f), couleur(0x3FA9F5, 0.07f * k));
        g.fill(0, Math.round(scan), w, Math.round(scan) + 1, couleur(0x7FDBFF, 0.12f * k));
    }

    // --- Cadres biseautés ------------------------------------------------------------------
    // Les panneaux partagent la même géométrie : voile, bordure et coins COUPÉS (biseautés) — la
    // GUI rectangulaire ne sait pas le faire, d'où l'OpenGL. Un repère cyan marque le haut du panneau.
    /** Contour biseauté (coins supérieur-gauche et inférieur-droit coupés) en paires de sommets, pour {@link Traits#contour} et {@link #polygone}. */
    public static float[] biseau(float x0, float y0, float w, float h, float c) {
        // Six vertices go clockwise on screen. For example biseau(0, 0, 100, 50, 9) gives (9,0)
        // (100,0) (100,41) (91,50) (0,50) (0,9).
        return new float[]{x0 + c, y0, x0 + w, y0, x0 + w, y0 + h - c,
                x0 + w - c, y0 + h, x0, y0 + h, x0, y0 + c};
    }

    /** Ligne de séparation d'un pixel de haut. */
    public static void separateur(GuiGraphics g, int x, int y, int w, float k) {
        g.fillGradient(x, y, x + w, y + 1, couleur(0x3FA9F5, 0.56f * k), couleur(0x3FA9F5, 0.12f * k));
    }

    /**
     * Panneau biseauté. {@code etiquette} = libellé cyan en haut à gauche, {@code code} = référence
     * discrète en haut à droite ; l'un et l'autre peuvent être {@code null}.
     */
    public static void panneau(GuiGraphics g, Font f, int x, int y, int w, int h, float k, Component etiquette, String code) {
        float c = 9;
        polygone(g, biseau(x, y, w, h, c), couleur(0x050E1A, 0.78f * k));            // voile de fond
        Traits tr = new Traits(g, false);
        tr.contour(biseau(x, y, w, h, c), couleur(0x3FA9F5, 0.55f * k)); // bordure (épouse le biseau)
        tr.trait(x + 4, y + h - 1, x + 4, y + h - 8, couleur(0x7FDBFF, 0.8f * k));     // accroche verticale
        tr.fin();
        g.fill(x + (int) c, y - 1, x + (int) c + 46, y + 1, couleur(0x7FDBFF, k));    // repère cyan au plafond
        // Repère en bas à droite, avant l'entaille du biseau.
        g.fill(x + w - 20, y + h - 1, x + w - (int) c, y + h + 1, couleur(0x7FDBFF, 0.8f * k));
        if (etiquette != null) {
            // The label sits 3 px past the cut top-left corner.
            g.drawString(f, titre(etiquette), x + (int) c + 3, y + 6, alphaTexte(CYAN, k), false); // libellé futuriste
        }
        if (code != null) {
            Component cc = texte(code);
            // The code is right-aligned 8 px from the right edge.
            g.drawString(f, cc, x + w - 8 - f.width(cc), y + 6, alphaTexte(0xFF4F7A96, k), false); // référence (lecture)
        }
        separateur(g, x + 6, y + 18, w - 12, k); // séparateur sous l'en-tête
    }

    // --- Portrait ----------------------------------------------------------------------------
    /** Rend l'entité dans le rectangle {@code x1,y1→x2,y2} ; le tampon de profondeur est vidé et le
     *  décalage en z de la pose annulé pour qu'elle s'affiche par-dessus. */
    public static void portrait(GuiGraphics g, int x1, int y1, int x2, int y2, int echelle, float mx, float my, LivingEntity entite) {
        g.flush();
        // 256 is the OpenGL depth-buffer bit. Only depth is cleared, so earlier GUI layers cannot
        // hide the entity while their colours stay on screen.
        RenderSystem.clear(256, Minecraft.ON_OSX);
        g.pose().pushPose();
        // m32 is the z translation of the current pose. Translating by -z cancels it so the entity
        // is drawn at depth zero, and pushPose/popPose restore the pose afterwards.
        float z = g.pose().last().pose().m32();
        g.pose().translate(0, 0, -z);
        InventoryScreen.renderEntityInInventoryFollowsMouse(g, x1, y1, x2, y2, echelle, 0.0625F, mx, my, entite);
        g.pose().popPose();
    }

    /** Un cercle (contour d'un trait). */
    public static void cercle(GuiGraphics g, float cx, float cy, float r, int rgb, float alpha) {
        Traits tr = new Traits(g, true);
        // For r = 40 this gives max(24, 60) = 60 chords.
        tr.arc(cx, cy, r, 0, Math.PI * 2, Math.max(24, (int) (r * 1.5f)), couleur(rgb, alpha));
        tr.fin();
    }

    /** Anneau plein (bande entre r0 et r1). */
    public static void anneau(GuiGraphics g, float cx, float cy, float r0, float r1, int argb) {
        g.flush();
        Matrix4f m = g.pose().last().pose();
        debut(false);
        BufferBuilder b = Tesselator.getInstance().begin(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.POSITION_COLOR);
        // The segment count follows the outer radius, with a minimum of 32.
        int n = Math.max(32, (int) (r1 * 1.5f));
        // The strip alternates outer and inner vertices. Running i up to n repeats the starting
        // pair and closes the ring.
        for (int i = 0; i <= n; i++) {
            double ang = Math.PI * 2 * i / n;
            float c = (float) Math.cos(ang), s = (float) Math.sin(ang);
            b.addVertex(m, cx + c * r1, cy + s * r1, 0).setColor(argb);
            b.addVertex(m, cx + c * r0, cy + s * r0, 0).setColor(argb);
        }
        fin(b);
    }

    /** Graduations autour d'un cercle (traits radiaux), une marque « majeure » (longue) tous les {@code major}.
     *  {@code saut0..saut1} : plage d'angles (rad, 0 à droite, π/2 en bas) à laisser VIDE. {@code saut1 <= saut0} = pas de vide. */
    public static void graduations(GuiGraphics g, float cx, float cy, float r, int n, int major,
                                   float court, float long_, int rgb, float alpha) {
        // Passing 0, 0 gives saut1 <= saut0, so there is no gap.
        graduations(g, cx, cy, r, n, major, court, long_, rgb, alpha, 0, 0);
    }

    public static void graduations(GuiGraphics g, float cx, float cy, float r, int n, int major,
                                   float court, float long_, int rgb, float alpha, double saut0, double saut1) {
        Traits tr = new Traits(g, true);
        for (int i = 0; i < n; i++) {
            double ang = Math.PI * 2 * i / n - Math.PI / 2; // 0 en haut
            // Java's % keeps the sign of the dividend, so the angle is shifted by 2π and reduced
            // again to land in [0, 2π). For example i = 0 gives ang = -π/2 and norm = 3π/2.
            double norm = ((ang % (Math.PI * 2)) + Math.PI * 2) % (Math.PI * 2);
            // Both ends of the gap are inclusive. With saut1 <= saut0 no mark is skipped.
            if (saut1 > saut0 && norm >= saut0 && norm <= saut1) {
                continue;
            }
            // major must be nonzero, because i % major throws on zero.
            boolean bold = i % major == 0;
            float len = bold ? long_ : court;
            float c = (float) Math.cos(ang), s = (float) Math.sin(ang);
            tr.trait(cx + c * r, cy + s * r, cx + c * (r - len), cy + s * (r - len),
                    couleur(rgb, (bold ? 1f : 0.55f) * alpha));
        }
        tr.fin();
    }

    /** Tirets en arc (OpenGL lisse) : {@code n} arcs d'angle {@code longueur},
     *  décalés de {@code depart}. */
    public static void tirets(GuiGraphics g, float cx, float cy, float r, int n, double longueur, double depart, int rgb, float alpha) {
        Traits tr = new Traits(g, true);
        for (int i = 0; i < n; i++) {
            double a0 = depart + i * Math.PI * 2 / n;
            // The arc gets about one chord per 3 px of length, with a minimum of 4.
            tr.arc(cx, cy, r, a0, a0 + longueur, Math.max(4, (int) (longueur * r / 3)), couleur(rgb, alpha));
        }
        tr.fin();
    }

    /** Un arc de cercle (ni plein ni fermé). */
    public static void arc(GuiGraphics g, float cx, float cy, float r, double a0, double a1, int rgb, float alpha) {
        Traits tr = new Traits(g, true);
        // Math.abs lets a1 be less than a0 and still get a positive chord count.
        tr.arc(cx, cy, r, a0, a1, Math.max(6, (int) (Math.abs(a1 - a0) * r / 3)), couleur(rgb, alpha));
        tr.fin();
    }

    /** L'ICÔNE animée : lueur + deux arcs qui tournent en sens opposés. */
    public static void icone(GuiGraphics g, float cx, float cy, float r, float t, float alpha) {
        Traits tr = new Traits(g, true);
        tr.arc(cx, cy, r, t * 1.5, t * 1.5 + Math.PI * 1.3, 16, couleur(0x7FDBFF, 0.9f * alpha));
        tr.arc(cx, cy, r * 0.6f, -t * 2.2, -t * 2.2 + Math.PI, 12, couleur(0x9BE7FF, 0.8f * alpha));
        tr.fin();
        // The glow is drawn after the arcs and adds over them.
        lueur(g, cx, cy, r * 0.5f, 0xCFF6FF, 0.9f * alpha);
    }

    /** Quatre crochets d'angle d'un rectangle. */
    public static void crochets(GuiGraphics g, int x0, int y0, int x1, int y1, int rgb, float alpha) {
        int c = couleur(rgb, alpha);
        int l = 6; // longueur des branches horizontales
        g.fill(x0, y0, x0 + 1, y1, c);
        g.fill(x0, y0, x0 + l, y0 + 1, c);
        g.fill(x0, y1 - 1, x0 + l, y1, c);
        g.fill(x1 - 1, y0, x1, y1, c);
        g.fill(x1 - l, y0, x1, y0 + 1, c);
        g.fill(x1 - l, y1 - 1, x1, y1, c);
    }

    // --- Couleurs et barre de puissance ------------------------------------------------------
    public static int eclaircir(int rgb, float k) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        r += Math.round((255 - r) * k);
        g += Math.round((255 - g) * k);
        b += Math.round((255 - b) * k);
        // The result carries no alpha byte. For k between 0 and 1 each channel stays within
        // 0..255; for example channel 0 with k = 0.5 becomes 128.
        return (r << 16) | (g << 8) | b;
    }

    public static int assombrir(int rgb, float k) {
        // Each channel is scaled by k, and the alpha byte of rgb is dropped.
        int r = Math.round(((rgb >> 16) & 0xFF) * k), g = Math.round(((rgb >> 8) & 0xFF) * k), b = Math.round((rgb & 0xFF) * k);
        return (r << 16) | (g << 8) | b;
    }

    /** Mélange deux RVB (k de 0 à 1, vers c2) et fixe la transparence. */
    public static int melanger(int c1, int c2, float k, float alpha) {
        int r = Math.round(((c1 >> 16) & 0xFF) * (1 - k) + ((c2 >> 16) & 0xFF) * k);
        int g = Math.round(((c1 >> 8) & 0xFF) * (1 - k) + ((c2 >> 8) & 0xFF) * k);
        int b = Math.round((c1 & 0xFF) * (1 - k) + (c2 & 0xFF) * k);
        // Any alpha bytes in c1 and c2 are ignored; only the alpha argument sets the transparency.
        int a = Math.round(255 * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Barre de puissance en mailles inclinées : dégradé clair en haut, ombre en bas, un éclat
     * qui court le long du plein, une mesure fantôme optionnelle ({@code fantome < 0} = aucune)
     * et des mailles vides jamais totalement transparentes.
     */
    public static void barre(GuiGraphics g, int x, int y, int w, int h, double ratio, double fantome, int couleur, float alpha) {
        double r = Double.isNaN(ratio) ? 0 : Math.max(0, Math.min(1, ratio));
        float incl = Math.max(1f, h / 2f);               // inclinaison des mailles
        int pas = h >= 4 ? 4 : 3;                        // pas des mailles
        int larg = pas - 1;
        int n = Math.max(1, w / pas);
        // Math.round rounds halves up. For example w = 100 and h = 6 give pas = 4 and n = 25, and
        // ratio 0.5 then fills round(12.5) = 13 cells.
        int pleins = (int) Math.round(n * r);
        // A negative fantome makes fant equal pleins, so the ghost branch below never runs. A
        // fantome above 1 is capped at n cells.
        int fant = fantome < 0 ? pleins : (int) Math.round(n * Math.min(1, fantome));
        long ms = Util.getMillis();
        // The flux runs from -4 to pleins + 4 over 1400 ms, so the glint enters and leaves the
        // filled part fully. With pleins = 13 it sweeps -4 → 17.
        float flux = (ms % 1400L) / 1400f * (pleins + 8) - 4; // un flux de lumière qui court
        int rgb = couleur & 0xFFFFFF;
        g.fill(x, y + h + 1, x + n * pas, y + h + 2, couleur(0x7FDBFF, 0.19f * alpha)); // liseré sous la barre
        g.flush();
        Matrix4f m = g.pose().last().pose();
        debut(false);
        BufferBuilder b = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        for (int i = 0; i < n; i++) {
            float x0 = x + i * pas, x1 = x0 + larg;
            int haut, bas;
            if (i < pleins) {
                // Brightness rises from 0.65 on the first cell to 1.0 on the last. Math.max(1, n -
                // 1) avoids a division by zero when n = 1.
                float le = 0.65f + 0.35f * ((float) i / Math.max(1, n - 1));
                float d = Math.abs(i - flux);
                // The glint fades linearly over 3 cells around the flux, peaking at 0.75 on the
                // cell it crosses.
                float eclat = d < 3 ? (1 - d / 3) * 0.75f : 0; // éclat du flux sur les mailles proches
                haut = melanger(eclaircir(rgb, 0.35f * le), 0xFFFFFF, eclat, alpha);
                bas = melanger(assombrir(rgb, le), 0xFFFFFF, eclat * 0.5f, alpha * 0.9f);
                // This override replaces the glint colours on the last full cell.
                if (i == pleins - 1) { // dernière maille pleine : arête claire
                    haut = couleur(0xFFFFFF, alpha);
                    bas = couleur(eclaircir(rgb, 0.5f), alpha);
                }
            } else if (i < fant) { // mesure fantôme, en blanc
                haut = couleur(0xFFFFFF, 0.88f * alpha);
                bas = couleur(0xFFFFFF, 0.56f * alpha);
            } else { // le vide garde une texture : jamais un trou noir
                haut = couleur(0xFFFFFF, 0.15f * alpha);
                bas = couleur(0xFFFFFF, 0.05f * alpha);
            }
            // The top edge is shifted right by incl while the base stays put, which gives each
            // cell its slant.
            b.addVertex(m, x0 + incl, y, 0).setColor(haut); // dessus décalé, base à l'ombre
            b.addVertex(m, x0, y + h, 0).setColor(bas);
            b.addVertex(m, x1, y + h, 0).setColor(bas);
            b.addVertex(m, x1 + incl, y, 0).setColor(haut);
        }
        fin(b);
        // Lueur pulsée sur la dernière maille pleine.
        if (pleins > 0) {
            // The millisecond clock is reduced to under one hour, keeping t below 3600 s so the
            // float keeps enough precision for the sine.
            float t = (ms % 3_600_000L) / 1000f;
            lueur(g, x + (pleins - 1) * pas + larg + 1, y + h / 2f, h + 3, rgb, 0.55f * alpha * (0.7f + 0.3f * (float) Math.sin(t * 6f)));
        }
    }

    /** Cadre biseauté : voile + bordure + repère cyan en haut. */
    public static void cadre(GuiGraphics g, int x0, int y0, int x1, int y1, float k) {
        float c = 6;
        polygone(g, biseau(x0, y0, x1 - x0, y1 - y0, c), couleur(0x030A14, 0.72f * k));
        Traits tr = new Traits(g, false);
        tr.contour(biseau(x0, y0, x1 - x0, y1 - y0, c), couleur(0x3FA9F5, 0.7f * k));
        tr.fin();
        g.fill(x0 + (int) c, y0 - 1, x0 + (int) c + 30, y0 + 1, couleur(0x7FDBFF, k));
    }

    // --- Champ de saisie ----------------------------------------------------------------------
    /** Fond biseauté d'un champ de saisie ; bordure vive et repère cyan quand il est actif. */
    public static void champ(GuiGraphics g, int x, int y, int w, int h, boolean actif, float k) {
        polygone(g, biseau(x, y, w, h, 5), couleur(0x030A14, 0.85f * k));
        Traits tr = new Traits(g, false);
        tr.contour(biseau(x, y, w, h, 5), couleur(actif ? 0x7FDBFF : 0x3F7FA8, (actif ? 1f : 0.7f) * k));
        tr.fin();
        if (actif) {
            g.fill(x + 5, y - 1, x + 19, y + 1, couleur(0x7FDBFF, k));
        }
    }

    /** Le champ MC sans cadre propre, aux couleurs de la palette ; son fond est dessiné par {@link #champ}. */
    public static void styliser(EditBox box) {
        box.setBordered(false);
        box.setTextColor(0xE6F6FF);
        box.setTextColorUneditable(0x7F9AB0);
    }


    /**
     * Plaque d'application biseautée : voile teinté selon l'état, bordure, lueur au survol quand
     * elle est active, numéro optionnel et libellé centré (réduit s'il ne tient pas).
     */
    public static void plaque(GuiGraphics g, Font f, int x, int y, int w, int h, Component titre, int numero, boolean survol, boolean actif, float k) {
        float cx = x + w / 2f, cy = y + h / 2f;
        if (survol && actif) {
            lueur(g, cx, cy, w * 0.6f, 0x3FA9F5, 0.35f * k);
        }
        polygone(g, biseau(x, y, w, h, 6), couleur(survol && actif ? 0x0B2A48 : 0x050E1A, (survol ? 0.9f : 0.7f) * k));
        Traits tr = new Traits(g, false);
        tr.contour(biseau(x, y, w, h, 6), couleur(survol && actif ? 0x7FDBFF : 0x3F7FA8, (survol ? 1f : 0.7f) * k));
        tr.fin();
        g.fill(x + 6, y - 1, x + 20, y + 1, couleur(0x7FDBFF, (survol ? 1f : 0.6f) * k)); // petit repère au plafond
        // This assumes a line height of 8 px.
        int ty = y + (h - 8) / 2;
        int couleurTexte = !actif ? GRIS : survol ? CYAN : TEXTE;
        Component t = titre(titre); // libellé d'application = police futuriste
        // Le numéro n'est affiché que si le nom tient encore à côté de lui ; sinon le nom prend
        // toute la largeur.
        int tw = f.width(t);
        int marge = 6, debut = x + marge + 16;
        // The number is shown only when it is positive and the title still fits after reserving 16
        // px for it.
        boolean avecNumero = numero > 0 && tw <= x + w - marge - debut;
        if (!avecNumero) {
            debut = x + marge;
        }
        int place = (x + w - marge) - debut; // largeur disponible pour le libellé
        if (avecNumero) {
            // %02d pads to two digits, so 7 is drawn as "07".
            g.drawString(f, texte(String.format("%02d", numero)), x + marge, ty, alphaTexte(0xFF4F7A96, k), false);
        }
        // Le libellé est CENTRÉ ; s'il ne tient pas, il est réduit à l'échelle de la place
        // disponible plutôt que tronqué.
        if (tw <= place) {
            g.drawString(f, t, debut + (place - tw) / 2, ty, alphaTexte(couleurTexte, k), false);
        } else {
            // For example place = 60 and tw = 80 give a scale of 0.75. The vertical offset centres
            // the scaled 8 px line height.
            float echelle = (float) place / tw;
            g.pose().pushPose();
            g.pose().translate(debut, y + (h - 8f * echelle) / 2, 0);
            g.pose().scale(echelle, echelle, 1f);
            g.drawString(f, t, 0, 0, alphaTexte(couleurTexte, k), false);
            g.pose().popPose();
        }
    }

}
