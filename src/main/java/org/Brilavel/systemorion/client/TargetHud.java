/*
 * Draws a target panel on the HUD and floating health-change numbers in the world, both driven by
 * client state refreshed each tick. tick ray-casts the player's view to remember the aimed
 * entity's id and time, and compares nearby entities' health with the previous tick's snapshot to
 * queue numbers. dessiner reads that remembered target through affichee, which expires it after a
 * short memory window, and lays out the scaled panel. rendu draws the queued numbers facing the
 * camera after particles. Logging out clears the shared static state, because entity ids belong to
 * the old level.
 */
package org.Brilavel.systemorion.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Analyse de cible. Dans un cadre Orion, un panneau décrit ce que le joueur
 * vise : identité, catégorie, distance, portrait, barre de vie avec trainée
 * fantôme et graduations, PV, pourcentage et armure.
 *
 * Chiffres d'impact : chaque variation de vie des entités proches fait
 * apparaître un chiffre dans le monde, qui s'élève, dérive et s'efface —
 * en rouge pour les dégâts, en vert pour les soins.
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class TargetHud {

    private TargetHud() {}

    /**
     * Aim ray length in blocks; entities behind the first solid block are not picked.
     */
    private static final double PORTEE = 32.0;
    /**
     * Milliseconds the target stays shown after the player stops aiming at it; it also sets the
     * panel's fade-out timing.
     */
    private static final long MEMOIRE = 200;
    private static final float ECHELLE = 0.80F;
    private static final int LARGEUR = 220;

    /**
     * Half-size, in blocks, added around the player's box when scanning for health changes.
     */
    private static final double RAYON_CHIFFRES = 24.0;
    /**
     * Lifetime of a number in milliseconds; tick and rendu both use it so a number is removed once
     * fully faded.
     */
    private static final long DUREE_CHIFFRE = 1100;
    private static final int ROUGE = 0xFFFF6B6B;    // dégâts
    private static final int OR = 0xFFFFD54F;       // neutre
    private static final int VERT = 0xFF69F0AE;     // soins
    private static final int BLEU = 0xFF4FC3F7;

    /**
     * Entity id of the last aimed entity, or -1 for none; kept when the player looks away, and
     * vueA decides whether it still counts.
     */
    private static int cible = -1;
    private static long vueA;
    /**
     * Id and current ratio of the trailing ghost bar, reset whenever the shown entity changes.
     */
    private static int cibleFantome = -1;
    private static float fantome = 1f;
    /**
     * Time of the previous panel draw, used for the ghost decay step; its initial 0 makes the
     * first step large, which the 0.1 s cap absorbs.
     */
    private static long dernierRendu;

    /**
     * One floating number: world anchor above the entity's head, text, colour, spawn time and a
     * sideways drift in [-0.3, 0.3) blocks.
     */
    private record Chiffre(double x, double y, double z, String texte,
                           int couleur, long debut, float derive) {}

    /**
     * Numbers in creation order, so removing index 0 drops the oldest.
     */
    private static final List<Chiffre> CHIFFRES = new ArrayList<>();
    /**
     * Health per entity id from the previous tick, used as the reference for change detection.
     */
    private static final Map<Integer, Float> VIES = new HashMap<>();

    /** La cible du HUD, tant qu'elle est encore « vue ». */
    public static LivingEntity affichee() {
        // Returns null when no level exists, no target was set, the memory window has passed, or
        // the id no longer resolves to a living entity in this level.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || cible < 0 || Util.getMillis() - vueA > MEMOIRE) return null;
        return mc.level.getEntity(cible) instanceof LivingEntity le && le.isAlive() ? le : null;
    }

    @SubscribeEvent
    public static void deconnexion(ClientPlayerNetworkEvent.LoggingOut event) {
        // Ids and health values from the old level must not match entities in the next one.
        cible = -1;
        CHIFFRES.clear();
        VIES.clear();
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        long maintenant = Util.getMillis();

        // Only a hit refreshes the target; a miss leaves cible and vueA alone so the panel fades
        // out over MEMOIRE.
        Entity visee = viser(mc.player, PORTEE);
        if (visee != null) {
            cible = visee.getId();
            vueA = maintenant;
        }

        // Détection de variation de vie dans le rayon : une baisse est un coup
        // (rouge), une hausse un soin (vert). Le premier passage n'amorce que
        // la référence.
        AABB zone = mc.player.getBoundingBox().inflate(RAYON_CHIFFRES);
        // Fresh snapshot replaces VIES below, so entities that leave the radius are forgotten and
        // re-priming them on return shows no spurious number.
        Map<Integer, Float> vus = new HashMap<>();
        for (LivingEntity le : mc.level.getEntitiesOfClass(LivingEntity.class, zone,
                e -> e != mc.player)) {
            float vie = le.getHealth();
            Float avant = VIES.get(le.getId());
            vus.put(le.getId(), vie);
            if (avant == null) continue;
            float diff = vie - avant;
            // Changes under 0.05 HP are ignored, filtering float noise from small regeneration
            // steps.
            if (Math.abs(diff) < 0.05f) continue;
            boolean degat = diff < 0;
            // Random drift keeps numbers from stacking exactly on top of each other when hits land
            // close together.
            float derive = (float) ((Math.random() - 0.5) * 0.6);
            CHIFFRES.add(new Chiffre(
                    le.getX(), le.getY() + le.getBbHeight() + 0.35, le.getZ(),
                    (degat ? "-" : "+") + format(Math.abs(diff)),
                    degat ? ROUGE : VERT,
                    maintenant, derive));
        }
        VIES.clear();
        VIES.putAll(vus);

        // Expired numbers go first; the cap of 40 then discards the oldest if many changes
        // happened at once.
        CHIFFRES.removeIf(c -> maintenant - c.debut() > DUREE_CHIFFRE);
        while (CHIFFRES.size() > 40) CHIFFRES.remove(0);
    }

    /** Un entier (« 4 ») à partir de 10 ou si la valeur est ronde, sinon une décimale (« 3.5 »). */
    private static String format(float v) {
        // Examples: 3.5 gives "3.5", 4.02 gives "4" (within 0.05 of a whole number), and 12.3
        // gives "12" because values of 10 or more are rounded.
        return v >= 10 || Math.abs(v - Math.round(v)) < 0.05f
                ? String.valueOf(Math.round(v))
                : String.format(Locale.ROOT, "%.1f", v);
    }

    private static Entity viser(Player joueur, double portee) {
        // Les blocs solides arrêtent la visée ; les fluides sont ignorés.
        Vec3 oeil = joueur.getEyePosition();
        Vec3 direction = joueur.getViewVector(1);
        Vec3 fin = oeil.add(direction.scale(portee));
        HitResult bloc = joueur.level().clip(new ClipContext(oeil, fin,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, joueur));
        // Shortening the ray to the block hit means entities behind walls cannot be targeted.
        if (bloc.getType() != HitResult.Type.MISS) fin = bloc.getLocation();
        // Search box covers the whole ray plus one block, and the squared length of the possibly
        // shortened ray limits which hits count.
        AABB zone = joueur.getBoundingBox().expandTowards(direction.scale(portee)).inflate(1.0);
        EntityHitResult r = ProjectileUtil.getEntityHitResult(joueur, oeil, fin, zone,
                e -> e instanceof LivingEntity && !e.isSpectator()
                        && e.isPickable() && !e.isInvisible(),
                oeil.distanceToSqr(fin));
        return r == null ? null : r.getEntity();
    }

    public static void dessiner(GuiGraphics g, DeltaTracker delta) {
        // The config flag, hidden GUI and any open screen each hide the panel.
        if (!ClientConfig.on(ClientConfig.TARGET_HUD)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui || mc.screen != null) return;
        LivingEntity le = affichee();
        if (le == null) return;
        long ms = Util.getMillis();
        long ecoule = ms - vueA;
        // Pleine opacité pendant 60 ms, puis fondu jusqu'à la fin de la mémoire.
        float al = ecoule <= 60 ? 1f : Math.max(0f, (MEMOIRE - ecoule) / 140f);
        float t = (ms % 3_600_000L) / 1000f;
        // Léger scintillement.
        al *= 0.94f + 0.06f * (float) Math.sin(t * 29f) * (float) Math.sin(t * 11f);
        if (al < 0.03f) return;

        Font f = mc.font;
        float vie = le.getHealth();
        // Max health is floored at 1 to avoid dividing by zero; the ratio is clamped to [0, 1].
        float max = Math.max(1, le.getMaxHealth());
        float ratio = Math.max(0, Math.min(1, vie / max));
        // Thresholds are strict: exactly 0.5 shows gold and exactly 0.2 shows red.
        int couleurVie = ratio > .5f ? VERT : ratio > .2f ? OR : ROUGE;

        // Trainée fantôme : la barre retombe lentement vers sa vraie valeur,
        // les PV fondent, ne sautent pas.
        if (le.getId() != cibleFantome) { cibleFantome = le.getId(); fantome = ratio; }
        float dt = Math.min(0.1f, (ms - dernierRendu) / 1000f);
        dernierRendu = ms;
        // Ghost jumps up instantly on heal but falls 0.45 of the bar per second; a drop from 1.0
        // to 0.55 takes one second to catch up.
        fantome = fantome < ratio ? ratio : Math.max(ratio, fantome - dt * 0.45f);

        // Catégorie de la cible (texte et couleur du sous-titre).
        String cat;
        int couleurCat;
        // Checks run in order, so a tamed hostile mob shows as ally or tamed, not hostile.
        if (le instanceof Player) { cat = "player"; couleurCat = BLEU; }
        else if (le instanceof OwnableEntity o && o.getOwnerUUID() != null) {
            boolean moi = o.getOwnerUUID().equals(mc.player.getUUID());
            cat = moi ? "ally" : "tamed";
            couleurCat = moi ? 0xFF7FDBFF : BLEU;
        } else if (le instanceof Enemy || le.getType().getCategory() == MobCategory.MONSTER) {
            cat = "hostile"; couleurCat = ROUGE;
        } else if (le instanceof NeutralMob) {
            cat = "neutral"; couleurCat = OR;
        } else {
            cat = "passive"; couleurCat = VERT;
        }

        // ------- Textes, mesurés en vrai avant de dimensionner le panneau -------
        Component nom = OrionScene.titre(
                f.plainSubstrByWidth(le.getDisplayName().getString().toUpperCase(Locale.ROOT), 170));
        // Category text comes from a translation key built from cat, for example
        // hud.systemorion.target.hostile.
        Component sousTitre = OrionScene.texte(
                Component.translatable("hud.systemorion.target." + cat));
        Component dist = OrionScene.texte("·  " + Math.round(mc.player.distanceTo(le)) + " m");
        Component pv = OrionScene.texte(format(vie) + " / " + format(max));
        Component pourcent = OrionScene.titre(Math.round(ratio * 100) + "%");
        int armure = le.getArmorValue();
        Component arm = OrionScene.texte(
                Component.translatable("hud.systemorion.armor").getString() + " " + armure);
        Component coeur = Component.literal("❤");

        // Largeur selon le nom ; panneau centré sur la boîte de mise en page, gardé dans l'écran.
        int largeur = Math.max(LARGEUR, 30 + f.width(nom) + 50);
        int hauteur = 50;
        int[] boite = HudLayout.box(HudLayout.TARGET, g.guiWidth(), g.guiHeight());
        float e = ECHELLE * HudLayout.scale(HudLayout.TARGET);
        // Panel is centred on the layout box, then clamped so its scaled width stays inside the
        // screen's left and right edges.
        int posX = Math.max(0, Math.min(g.guiWidth() - Math.round(largeur * e),
                boite[0] + boite[2] / 2 - Math.round(largeur * e / 2f)));
        int posY = boite[1];

        // Everything until popPose is drawn in panel units; translate then scale means coordinates
        // are multiplied by e and offset by the panel position.
        g.pose().pushPose();
        g.pose().translate(posX, posY, 0f);
        g.pose().scale(e, e, 1f);

        // Cadre et crochets.
        OrionScene.cadre(g, 0, 0, largeur, hauteur, al);
        OrionScene.crochets(g, -3, -3, largeur + 3, hauteur + 3,
                0x7FDBFF, al * 0.55f);

        // Cible mourante : les crochets clignotent en rouge.
        float alerte = ratio <= 0.2f ? 0.5f + 0.5f * (float) Math.sin(t * 9f) : 0f;
        if (alerte > 0f) OrionScene.crochets(g, -3, -3, largeur + 3, hauteur + 3,
                0xFF6B6B, al * alerte);

        // Balayage de lecture : un trait de lumière parcourt le panneau.
        float cycle = (ms % 2600L) / 2600f;
        // Sweep line crosses from x 4 to largeur - 4 once every 2.6 seconds, with a gradient tail
        // of up to 10 px behind it.
        int sx = Math.round(4 + cycle * (largeur - 8));
        g.fillGradient(Math.max(2, sx - 10), 2, sx, hauteur - 2,
                OrionScene.couleur(0x7FDBFF, 0f),
                OrionScene.couleur(0x7FDBFF, 0.09f * al));
        g.fill(sx, 2, sx + 1, hauteur - 2, OrionScene.couleur(0x7FDBFF, 0.3f * al));

        // Faint horizontal scanlines every 3 px across the panel interior.
        for (int ly = 4; ly < hauteur - 2; ly += 3) {
            g.fill(3, ly, largeur - 3, ly + 1, OrionScene.couleur(0x7FDBFF, 0.04f * al));
        }

        OrionScene.icone(g, 13, 11, 5.5f, t, al);
        g.drawString(f, nom, 26, 5, OrionScene.alphaTexte(0xFF7FDBFF, al), false);
        g.drawString(f, sousTitre, 26, 16, OrionScene.alphaTexte(couleurCat, al), false);
        g.drawString(f, dist, 26 + f.width(sousTitre) + 6, 16,
                OrionScene.alphaTexte(0xFF4F7A96, al), false);

        // Séparateurs autour du portrait
        g.fill(largeur - 37, 4, largeur - 36, 24, OrionScene.couleur(0x7FDBFF, 0.25f * al));
        g.fill(largeur - 28, 24, largeur - 6, 25,
                OrionScene.couleur(0x7FDBFF, 0.5f * al));

        // Barre de vie et graduations.
        int bx = 8, by = 28, bw = largeur - 16, bh = 6;
        OrionScene.barre(g, bx, by, bw, bh, ratio, fantome, couleurVie, al);
        for (int q = 0; q <= 4; q++) {
            // Five ticks at quarters of the bar; with bw 204 they fall at offsets 0, 51, 102, 152
            // and 203.
            int gx = bx + Math.round(q * (bw - 1) / 4f);
            g.fill(gx, by + bh + 1, gx + 1, by + bh + 3,
                    OrionScene.couleur(0x7FDBFF, 0.5f * al));
        }

        int yb = 39;
        g.drawString(f, coeur, bx, yb,
                OrionScene.alphaTexte(ROUGE, al * (0.75f + 0.25f * (float) Math.sin(t * 5f))), false);
        g.drawString(f, pv, bx + f.width(coeur) + 3, yb,
                OrionScene.alphaTexte(0xFFE6F6FF, al), false);
        g.drawString(f, pourcent, (largeur - f.width(pourcent)) / 2, yb,
                OrionScene.alphaTexte(couleurVie, al), false);
        // Armour text is drawn only when the value is positive.
        if (armure > 0) {
            g.drawString(f, arm, largeur - 8 - f.width(arm), yb,
                    OrionScene.alphaTexte(BLEU, al), false);
        }
        g.pose().popPose();

        // Portrait en espace écran.
        int x1 = posX + Math.round((largeur - 34) * e);
        int y1 = posY + Math.round(3 * e);
        int x2 = posX + Math.round((largeur - 4) * e);
        int y2 = posY + Math.round(25 * e);
        float taille = Math.max(le.getBbHeight(), le.getBbWidth() * 1.2f);
        // Model scale fits the larger of height and 1.2 times width into 85% of the box: an 18 px
        // box and size 1.8 give round(8.5) = 9, clamped to [2, 24].
        int echelle = Math.max(2, Math.min(24, Math.round((y2 - y1) * 0.85f / Math.max(0.3f, taille))));
        OrionScene.portrait(g, x1, y1, x2, y2, echelle,
                (x1 + x2) / 2f + 12f, y1 + 4, le);
    }

    // ------------------------------------------------------------------------
    // Chiffres d'impact — dans le monde, face à la caméra.
    // ------------------------------------------------------------------------

    @SubscribeEvent
    public static void rendu(RenderLevelStageEvent event) {
        if (!ClientConfig.on(ClientConfig.DAMAGE_NUMBERS)) return;
        // This handler fires for every render stage; numbers are drawn only once, after particles.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (CHIFFRES.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui) return;

        Camera camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        Font f = mc.font;
        long maintenant = Util.getMillis();
        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource src = mc.renderBuffers().bufferSource();

        for (Chiffre c : CHIFFRES) {
            // p is the number's age as a fraction of its lifetime; tick may not have removed it
            // yet, hence the skip past 1.
            float p = (maintenant - c.debut()) / (float) DUREE_CHIFFRE;
            if (p > 1f) continue;
            // Montée qui ralentit (ease-out), fondu sur les 30 derniers pourcents.
            double montee = 0.9 * (1f - (1f - p) * (1f - p));
            float al = p < 0.7f ? 1f : (1f - p) / 0.3f;
            // At spawn the size starts at 1.48 and shrinks linearly to normal by p = 0.12.
            float taille = p < 0.12f ? 1f + (0.12f - p) * 4f : 1f; // pop à l'apparition

            ps.pushPose();
            // Positions are made relative to the camera because the pose stack is camera-relative;
            // drift moves the number along world x as it ages.
            ps.translate(c.x() - cam.x + c.derive() * p,
                    c.y() - cam.y + montee,
                    c.z() - cam.z);
            // Face à la caméra.
            ps.mulPose(camera.rotation());
            float s = 0.028f * taille;
            // Negative y scale flips font coordinates, which grow downward, to world up.
            ps.scale(s, -s, s);

            int couleur = OrionScene.alphaTexte(c.couleur(), al);
            // Half the text width is subtracted so the number is centred on its anchor.
            float x = -f.width(c.texte()) / 2f;
            f.drawInBatch(c.texte(), x, 0f, couleur, true,
                    ps.last().pose(), src, Font.DisplayMode.NORMAL, 0, LightTexture.FULL_BRIGHT);
            ps.popPose();
        }
        // Flushes the batched text so it is drawn in this stage rather than later.
        src.endBatch();
    }
}
