package org.Brilavel.systemorion.client.map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.Brilavel.systemorion.client.ClientConfig;
import org.Brilavel.systemorion.client.OrionScene;
import org.joml.Matrix4f;

/**
 * Waypoints dans le monde.
 *
 * <p>Trois couches par marqueur : cristal emissif (plein + aretes), anneaux
 * au sol dont une onde qui s'elargit, label nom + distance face a la camera.
 * La presence est un plancher d'opacite : le marqueur reste visible de pres,
 * sauf a moins de 1,5 bloc ou rien n'est dessine.</p>
 */
@EventBusSubscriber(modid = "systemorion", value = Dist.CLIENT)
public final class WaypointRenderer {

    private WaypointRenderer() {
    }

    @SubscribeEvent
    public static void rendu(RenderLevelStageEvent event) {
        if (!ClientConfig.on(ClientConfig.WAYPOINTS_3D)) return;
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null || mc.options.hideGui) return;

        List<Waypoints.Waypoint> points = Waypoints.ici();
        if (points.isEmpty()) return;

        Camera cam = event.getCamera();
        Vec3 c = cam.getPosition();
        // Seconds since start, wrapping every 100 s. At each wrap the sine-driven animations jump
        // once.
        final float t = (Util.getMillis() % 100_000L) / 1000f;

        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource src = mc.renderBuffers().bufferSource();

        // Matrice monde : tout est en coordonnees relatives a la camera. Les
        // buffers accumulent, un seul endBatch par type a la fin de chaque passe.
        ps.pushPose();
        PoseStack.Pose pose = ps.last();

        // Passe 1 — volumes : faces pleines additives.
        Matrix4f mat = pose.pose();
        VertexConsumer q = src.getBuffer(RenderType.lightning());
        for (Waypoints.Waypoint p : points) {
            // The 0.5 offsets centre the marker on the block. sol is the block's bottom face
            // relative to the camera.
            double x = p.x + 0.5 - c.x;
            double z = p.z + 0.5 - c.z;
            double sol = p.y - c.y;
            // Passes 1 and 2 hide the marker by horizontal distance. The label pass uses the 3D
            // distance to a point 3.4 above the block.
            double dist = Math.sqrt(x * x + z * z);
            if (dist < 1.5) continue; // dans la tete : rien a afficher
            float a = presence(dist);
            float[] rgb = rgb(p.rgb());
            double cy = sol + 1.8 + 0.18 * Math.sin(t * 2.2); // le cristal flotte
            // For example, at 70 blocks the size is 2. Below 12.25 blocks it stays at the 0.35
            // minimum.
            double taille = Math.max(0.35, dist / 35.0);      // grandit avec la distance
            cristal(q, mat, x, cy, z, taille, t * 1.4, rgb, 0.28f * a);
        }
        // Faces are flushed before the lines buffer is requested, so the volumes are drawn first.
        src.endBatch(RenderType.lightning());

        // Passe 2 — lignes : arêtes du cristal + arêtes du noyau + anneaux.
        VertexConsumer l = src.getBuffer(RenderType.lines());
        for (Waypoints.Waypoint p : points) {
            double x = p.x + 0.5 - c.x;
            double z = p.z + 0.5 - c.z;
            double sol = p.y - c.y;
            double dist = Math.sqrt(x * x + z * z);
            if (dist < 1.5) continue;
            float a = presence(dist);
            float[] rgb = rgb(p.rgb());
            // These values must match pass 1 exactly, or the edges drift off the faces.
            double cy = sol + 1.8 + 0.18 * Math.sin(t * 2.2);
            double taille = Math.max(0.35, dist / 35.0);

            aretesCristal(l, pose, x, cy, z, taille, t * 1.4, rgb, a);
            // Noyau blanc plus petit, contre-rotation : densifie le centre.
            aretesCristal(l, pose, x, cy, z, taille * 0.45, -t * 2.6, new float[]{1f, 1f, 1f}, 0.8f * a);

            // Le sol : deux anneaux segmentés en rotation, une onde lente.
            double s0 = sol + 0.05;
            anneauMonde(l, pose, x, s0, z, 0.9, t * 1.2, 24, 3, rgb, 0.9f * a);
            anneauMonde(l, pose, x, s0, z, 1.35, -t * 0.8, 36, 6, rgb, 0.5f * a);
            // Cycles 0 to 1 about every 1.67 s. The radius grows from 0.5 to 2.7 while the alpha
            // falls to 0.
            float onde = ((t * 0.6f) % 1f);
            anneauMonde(l, pose, x, s0, z, 0.5 + onde * 2.2, 0, 40, 0, rgb,
                    a * (1f - onde));
        }
        src.endBatch(RenderType.lines());
        ps.popPose();

        // Passe 3 — labels : nom + distance, toujours face a la camera, base
        // BILLBOARD avec taille quasi constante (style hologramme).
        Font font = mc.font;
        for (Waypoints.Waypoint p : points) {
            Vec3 cible = new Vec3(p.x + 0.5, p.y + 3.4, p.z + 0.5);
            Vec3 d = cible.subtract(c);
            double dist = d.length();
            if (dist < 1.5) continue;
            float a = presence(dist);

            // Le label est ramene a 40 blocs au plus de la camera pour rester lisible.
            double montre = Math.min(dist, 40.0);
            // The label keeps its direction from the camera but is placed at most 40 blocks away.
            Vec3 pos = d.scale(montre / dist);
            // Up to 10 blocks the scale is 0.035. At 40 blocks it is 0.14, so beyond 10 blocks the
            // scale grows with distance.
            float echelle = 0.035f * (float) Math.max(montre, 10.0) / 10f;

            // Distance horizontale depuis le joueur.
            double ex = p.x + 0.5 - mc.player.getX();
            double ez = p.z + 0.5 - mc.player.getZ();
            Component nom = OrionScene.texte("[ " + p.name.toUpperCase(Locale.ROOT) + " ]");
            Component info = OrionScene.texte(
                    distance(Math.sqrt(ex * ex + ez * ez)) + "  ·  Y " + p.y);

            // At the 0.12 presence floor, 255 * 0.12 rounds to 31, so the 0x20 minimum applies.
            int al = Math.max(0x20, Math.round(255 * a));
            ps.pushPose();
            ps.translate(pos.x, pos.y, pos.z);
            ps.mulPose(cam.rotation()); // face a la camera
            // The Y axis is negated because font coordinates grow downward.
            ps.scale(echelle, -echelle, echelle);

            Matrix4f m = ps.last().pose();
            float wn = font.width(nom);
            float wi = font.width(info);
            // Background ARGB: alpha scaled by a, over the fixed colour 0x020A14. At a = 1 the
            // alpha is 0x90.
            int fondNom = Math.round(0x90 * a) << 24 | 0x20A14;
            int fondInfo = Math.round(0x70 * a) << 24 | 0x20A14;

            // Deux passes : d'abord le fond semi-transparent SANS profondeur,
            // traversant les murs ; puis le texte dans le monde.
            font.drawInBatch(nom, -wn / 2f, 0, Math.round(0x70 * a) << 24 | p.rgb(),
                    false, m, src, Font.DisplayMode.SEE_THROUGH, fondNom, LightTexture.FULL_BRIGHT);
            font.drawInBatch(nom, -wn / 2f, 0, al << 24 | p.rgb(),
                    false, m, src, Font.DisplayMode.NORMAL, 0, LightTexture.FULL_BRIGHT);

            // La distance : une ligne plus petite en dessous.
            ps.scale(0.75f, 0.75f, 0.75f);
            m = ps.last().pose();
            font.drawInBatch(info, -wi / 2f, 13, Math.round(0x70 * a) << 24 | 0x7FDBFF,
                    false, m, src, Font.DisplayMode.SEE_THROUGH, fondInfo, LightTexture.FULL_BRIGHT);
            font.drawInBatch(info, -wi / 2f, 13, al << 24 | 0x7FDBFF,
                    false, m, src, Font.DisplayMode.NORMAL, 0, LightTexture.FULL_BRIGHT);
            ps.popPose();
        }
        // Flushes every batched text layer at once.
        src.endBatch();
    }

    static String distance(double d) {
        // Values of 1000 and above show one decimal in km, so 1234 gives "1.2 km". Anything below
        // 1000 is rounded to metres, so 999.6 shows "1000 m".
        return d >= 1000 ? String.format(Locale.ROOT, "%.1f km", d / 1000)
                : Math.round(d) + " m";
    }

    /** Opacite selon la distance, bornee entre 0.12 et 1. */
    private static float presence(double dist) {
        // 0 at 1.5 blocks and 1 from 7.5 blocks. For example, 3 blocks gives 0.25, which is lifted
        // to the 0.12 floor below 2.22 blocks.
        return (float) Math.max(0.12, Math.min(1.0, (dist - 1.5) / 6.0));
    }

    private static float[] rgb(int c) {
        // The alpha byte of c is ignored.
        return new float[]{
                ((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f
        };
    }

    /** Six sommets d'une bipyramide a 4 cotes, en coordonnees monde-relatives. */
    private static double[][] sommets(double x, double y, double z, double r, double rot) {
        // The tips sit 1.6 r above and below the centre. The equator is a square of radius r
        // turned by rot.
        double[][] s = new double[6][];
        s[0] = new double[]{x, y + r * 1.6, z}; // pointe haute
        s[1] = new double[]{x, y - r * 1.6, z}; // pointe basse
        for (int k = 0; k < 4; k++) {
            double ang = rot + k * Math.PI / 2.0;
            s[2 + k] = new double[]{x + Math.cos(ang) * r, y, z + Math.sin(ang) * r};
        }
        return s;
    }

    /** Faces pleines de la bipyramide (alpha decroissante du coeur au bord). */
    private static void cristal(VertexConsumer q, Matrix4f m,
                                double x, double y, double z, double r, double rot,
                                float[] c, float a) {
        double[][] s = sommets(x, y, z, r, rot);
        // Eight triangles. Each is sent as a quad with C repeated, because this render type takes
        // quads. Alpha is highest at the tip and halves at C.
        for (int pointe = 0; pointe < 2; pointe++) {
            for (int k = 0; k < 4; k++) {
                double[] A = s[pointe];
                double[] B = s[2 + k];
                double[] C = s[2 + (k + 1) % 4];
                q.addVertex(m, (float) A[0], (float) A[1], (float) A[2])
                        .setColor(c[0], c[1], c[2], Math.min(1f, a * 1.4f));
                q.addVertex(m, (float) B[0], (float) B[1], (float) B[2])
                        .setColor(c[0], c[1], c[2], a);
                q.addVertex(m, (float) C[0], (float) C[1], (float) C[2])
                        .setColor(c[0], c[1], c[2], a * 0.5f);
                q.addVertex(m, (float) C[0], (float) C[1], (float) C[2])
                        .setColor(c[0], c[1], c[2], a * 0.5f);
            }
        }
    }

    /** Aretes du cristal. */
    private static void aretesCristal(VertexConsumer l, PoseStack.Pose pose,
                                      double x, double y, double z, double r, double rot,
                                      float[] c, float a) {
        double[][] s = sommets(x, y, z, r, rot);
        // Twelve edges: four to the top tip, four to the bottom tip, four around the equator.
        for (int k = 0; k < 4; k++) {
            double[] B = s[2 + k];
            double[] C = s[2 + (k + 1) % 4];
            ligne(l, pose, s[0][0], s[0][1], s[0][2], B[0], B[1], B[2], c[0], c[1], c[2], a);
            ligne(l, pose, s[1][0], s[1][1], s[1][2], B[0], B[1], B[2], c[0], c[1], c[2], a);
            ligne(l, pose, B[0], B[1], B[2], C[0], C[1], C[2], c[0], c[1], c[2], a);
        }
    }

    /**
     * Anneau horizontal en relatif-monde, avec un motif de segments omis
     * (motif&gt;0 : un segment sur "motif" n'est pas dessine).
     */
    private static void anneauMonde(VertexConsumer l, PoseStack.Pose pose,
                                    double x, double y, double z, double r, double rot,
                                    int n, int motif, float[] c, float a) {
        // Skips near-invisible rings, such as the wave at the end of its cycle.
        if (a <= 0.01f) return;
        for (int i = 0; i < n; i++) {
            // For example, n = 24 with motif = 3 skips segments 2, 5, 8, and so on, leaving 8
            // gaps. n = 36 with motif = 6 leaves 6 gaps.
            if (motif > 0 && i % motif == motif - 1) continue;
            double a0 = rot + i * Math.PI * 2.0 / n;
            double a1 = a0 + Math.PI * 2.0 / n;
            ligne(l, pose,
                    x + Math.cos(a0) * r, y, z + Math.sin(a0) * r,
                    x + Math.cos(a1) * r, y, z + Math.sin(a1) * r,
                    c[0], c[1], c[2], a);
        }
    }

    /** Segment avec la normale qu'exige le format POSITION_COLOR_NORMAL. */
    private static void ligne(VertexConsumer l, PoseStack.Pose pose,
                              double x1, double y1, double z1,
                              double x2, double y2, double z2,
                              float r, float g, float b, float a) {
        float dx = (float) (x2 - x1);
        float dy = (float) (y2 - y1);
        float dz = (float) (z2 - z1);
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length segment would divide by zero when normalising the direction.
        if (len < 1e-4f) return;
        dx /= len;
        dy /= len;
        dz /= len;

        // Both ends carry the unit direction of the segment as their normal.
        l.addVertex(pose, (float) x1, (float) y1, (float) z1)
                .setColor(r, g, b, a).setNormal(pose, dx, dy, dz);
        l.addVertex(pose, (float) x2, (float) y2, (float) z2)
                .setColor(r, g, b, a).setNormal(pose, dx, dy, dz);
    }
}
