// Stand-in of Minecraft's Minecraft for this project's example: not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

/** Le client, unique, qui suit un joueur du serveur intégré ; level et player sont nuls avant. */
public class Minecraft {
    public static final boolean ON_OSX = false;
    private static final double ENTITY_REACH = 3.0;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() { return INSTANCE; }

    /** ScreenEvent.Opening peut remplacer ou annuler l'écran ; l'ancien est retiré, le nouveau initialisé. */
    public void setScreen(Screen next) {
        Screen old = screen;
        if (next != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(old, next));
            if (event.isCanceled()) return;
            next = event.getNewScreen();
        }
        if (old != null && next != old) old.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public DeltaTracker getTimer() { return DeltaTracker.ZERO; }

    public Window getWindow() { return window; }

    public TextureManager getTextureManager() { return textureManager; }

    public SoundManager getSoundManager() { return soundManager; }

    public MobEffectTextureManager getMobEffectTextures() { return mobEffectTextures; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /** Partie solo seulement : jamais de serveur distant. */
    public ServerData getCurrentServer() { return null; }

    // stand-in: for the example
    public void setSingleplayerServer(MinecraftServer server) { singleplayerServer = server; }

    // stand-in: for the example (log the client in as this player, or out with null)
    public void follow(ServerPlayer target) {
        if (target == null) {
            setScreen(null);
            player = null;
            level = null;
            gameMode = null;
            hitResult = null;
            return;
        }
        level = new ClientLevel(target.level());
        player = new LocalPlayer(level, target);
        gameMode = new MultiPlayerGameMode();
        hitResult = pick();
    }

    // stand-in: for the example (start of a client tick: follow a respawn or dimension change, copy the player, aim)
    public void tick() {
        if (player == null) return;
        ServerPlayer now = singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        if (now == null) {
            follow(null);
            return;
        }
        if (now != player.serverPlayer() || now.level().dimension() != level.dimension()) follow(now);
        player.sync();
        hitResult = pick();
    }

    // stand-in: for the example (a key pressed: to the screen, else to the key mappings; E opens the inventory)
    public void pressKey(int key) {
        if (screen != null) {
            screen.keyPressed(key, 0, 0);
            return;
        }
        KeyMapping.click(key);
        if (key == GLFW.GLFW_KEY_E && player != null) setScreen(new InventoryScreen(player));
    }

    /** Ce que vise le joueur : l'entité la plus proche à portée, sinon le bloc (ou rien). */
    private HitResult pick() {
        Vec3 eye = player.getEyePosition();
        Vec3 view = player.getViewVector(1f);
        HitResult block = level.clip(new ClipContext(eye, eye.add(view.scale(player.blockInteractionRange())),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        double max = ENTITY_REACH * ENTITY_REACH;
        if (block.getType() != HitResult.Type.MISS) max = Math.min(max, eye.distanceToSqr(block.getLocation()));
        EntityHitResult entity = ProjectileUtil.getEntityHitResult(player, eye, eye.add(view.scale(ENTITY_REACH)),
                player.getBoundingBox().expandTowards(view.scale(ENTITY_REACH)).inflate(1.0),
                e -> !e.isSpectator() && e.isPickable(), max);
        return entity != null ? entity : block;
    }
}
