// The example: plays the game's part for this project's stand-in (one server, one client, a console); not the game's code.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * Loads the mod as the game does, starts the server world and one client in one process, and runs the
 * console commands of the README, returning after each line what every player received.
 */
public final class Example {
    private static ModLoader loader;
    private final Path gameDir;
    private final Minecraft mc = Minecraft.getInstance();
    private final StringBuilder out = new StringBuilder();
    private MinecraftServer server;

    public Example(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        if (loader == null) {
            loader = new ModLoader(gameDir);
            loader.load();
        }
        startServer();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Example ex = new Example(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            System.out.print(ex.run(line));
        }
        ex.stop();
    }

    private void startServer() {
        server = new MinecraftServer(gameDir.resolve("world"));
        mc.setSingleplayerServer(server);
        loader.registerCommands(server.getCommands().getDispatcher());
    }

    /** Saves and stops the server; the client logs out. */
    public void stop() {
        if (mc.player != null) logOutClient();
        for (ServerPlayer p : new ArrayList<>(server.getPlayerList().getPlayers())) quit(p);
        server.saveEverything(true, true, true);
    }

    /** Runs one console line and returns what it printed. */
    public String run(String line) {
        out.setLength(0);
        try {
            exec(line.trim().split("\\s+"), line.trim());
        } catch (RuntimeException e) {
            say("error: " + e);
        } catch (Exception e) {
            say("error: " + e.getMessage());
        }
        syncMenu();
        received();
        return out.toString();
    }

    private void say(String s) { out.append(s).append('\n'); }

    private void exec(String[] a, String line) throws Exception {
        switch (a[0]) {
            case "join" -> join(a[1], a.length > 2 && a[2].equals("op"));
            case "quit" -> quit(player(a[1]));
            case "client" -> {
                if (mc.player != null) logOutClient();
                mc.follow(player(a[1]));
            }
            case "tp" -> {
                ServerPlayer p = player(a[1]);
                p.moveTo(d(a[2]), d(a[3]), d(a[4]), a.length > 5 ? (float) d(a[5]) : p.getYRot(), a.length > 6 ? (float) d(a[6]) : p.getXRot());
            }
            case "gamemode" -> player(a[1]).setGameMode(GameType.valueOf(a[2].toUpperCase(Locale.ROOT)));
            case "give" -> player(a[1]).getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(id(a[2])), a.length > 3 ? Integer.parseInt(a[3]) : 1));
            case "hold" -> {
                ServerPlayer p = player(a[1]);
                p.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(id(a[2]))));
            }
            case "place" -> place(player(a[1]), pos(a, 2), BuiltInRegistries.BLOCK.get(id(a[5])).defaultBlockState());
            case "break" -> {
                ServerPlayer p = player(a[1]);
                BlockPos pos = pos(a, 2);
                // When not cancelled, the block is only removed, without the drops and effects of
                // the game's block breaking.
                if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(p.level(), pos, p)).isCanceled()) say("break cancelled");
                else p.level().removeBlock(pos, false);
            }
            case "use" -> {
                ServerPlayer p = player(a[1]);
                BlockPos pos = pos(a, 2);
                // Only the block's use without an item is tried, and the held item is ignored,
                // while the game also tries the held item on the block.
                if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, pos)).isCanceled()) say("use cancelled");
                else say("use: " + p.level().getBlockState(pos).useWithoutItem(p.level(), p,
                        new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
            }
            case "useitem" -> {
                ServerPlayer p = player(a[1]);
                // Only the event is posted, while the game goes on to call the held item's use
                // when the event is not cancelled.
                say(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, p.getMainHandItem())).isCanceled()
                        ? "use item cancelled" : "used " + p.getMainHandItem());
            }
            case "cmd" -> {
                ServerPlayer p = player(a[1]);
                server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), line.substring(line.indexOf('/') + 1));
            }
            case "spawn" -> {
                ServerLevel level = server.overworld();
                Entity e = BuiltInRegistries.ENTITY_TYPE.get(id(a[1])).create(level);
                e.moveTo(d(a[2]), d(a[3]), d(a[4]), 0f, 0f);
                level.addFreshEntity(e);
                say("spawned " + e);
            }
            case "kill" -> {
                ServerPlayer p = player(a[1]);
                LivingEntity e = nearest(p, a[2]);
                e.hurt(new DamageSource("player", p), Float.MAX_VALUE);
                say("killed " + e);
            }
            case "hurt" -> {
                ServerPlayer p = server.getPlayerList().getPlayerByName(a[1]);
                LivingEntity e = p != null ? p : nearest(mc.player != null ? mc.player.serverPlayer() : null, a[1]);
                e.hurt(new DamageSource("generic", null), (float) d(a[2]));
                say(e.getName().getString() + " health " + e.getHealth());
            }
            case "die" -> {
                ServerPlayer p = player(a[1]);
                p.hurt(new DamageSource("generic", null), Float.MAX_VALUE);
                tick(1);
                server.getPlayerList().respawn(p, false);
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
                say(p.getScoreboardName() + " respawned at " + xyz(p.blockPosition()));
            }
            case "spawnpoint" -> player(a[1]).setRespawnPosition(Level.OVERWORLD, pos(a, 2), 0f, true, false);
            case "fall" -> {
                ServerPlayer p = player(a[1]);
                p.causeFallDamage((float) d(a[2]), 1f, new DamageSource("fall", null));
                say(p.getScoreboardName() + " health " + p.getHealth());
            }
            case "effect" -> player(a[1]).addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.asLookup()
                    .get(ResourceKey.create(Registries.MOB_EFFECT, id(a[2]))).orElseThrow(), Integer.parseInt(a[3]) * 20));
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "mine" -> mc.gameMode.destroying = a[1].equals("on");
            case "key" -> {
                mc.pressKey(key(a[1]));
                if (mc.screen == null || a[1].equalsIgnoreCase("E")) clientTick();
            }
            case "press" -> press(line.substring(line.indexOf(' ') + 1));
            case "click" -> {
                Screen s = screen();
                int button = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                s.mouseClicked(d(a[1]), d(a[2]), button);
                s.mouseReleased(d(a[1]), d(a[2]), button);
            }
            case "drag" -> {
                Screen s = screen();
                s.mouseClicked(d(a[1]), d(a[2]), 0);
                s.mouseDragged(d(a[3]), d(a[4]), 0, d(a[3]) - d(a[1]), d(a[4]) - d(a[2]));
                s.mouseReleased(d(a[3]), d(a[4]), 0);
            }
            case "scroll" -> screen().mouseScrolled(d(a[1]), d(a[2]), 0, d(a[3]));
            case "type" -> {
                for (char c : line.substring(line.indexOf(' ') + 1).toCharArray()) screen().charTyped(c, 0);
            }
            case "screen" -> printScreen();
            case "hud" -> printHud();
            case "config" -> say(loader.setConfig(a[1], line.substring(line.indexOf(a[1]) + a[1].length()).trim())
                    ? a[1] + " set" : a[1] + " refused");
            case "mods" -> mc.setScreen(loader.configScreen("systemorion", mc.screen).orElseThrow());
            case "block" -> say(xyz(pos(a, 1)) + " " + server.overworld().getBlockState(pos(a, 1)));
            case "save" -> {
                server.saveEverything(false, true, true);
                say("saved");
            }
            case "restart" -> {
                Map<String, Boolean> online = new LinkedHashMap<>();
                for (ServerPlayer p : server.getPlayerList().getPlayers())
                    online.put(p.getScoreboardName(), server.getPlayerList().isOp(p.getGameProfile()));
                String client = mc.player != null ? mc.player.getScoreboardName() : null;
                stop();
                startServer();
                online.forEach(this::join);
                if (client != null) mc.follow(player(client));
                say("restarted");
            }
            default -> say("unknown command: " + a[0]);
        }
    }

    private void join(String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (op) server.getPlayerList().op(profile);
        ServerPlayer p = new ServerPlayer(server, server.overworld(), profile);
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        p.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0f, 0f);
        server.getPlayerList().placeNewPlayer(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        if (mc.player == null) mc.follow(p);
        say(name + " joined");
    }

    private void quit(ServerPlayer p) {
        if (mc.player != null && mc.player.serverPlayer() == p) logOutClient();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        server.getPlayerList().remove(p);
        say(p.getScoreboardName() + " left");
    }

    private void logOutClient() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.follow(null);
    }

    /** As the game places a block: set, then EntityPlaceEvent, undone when cancelled. */
    private void place(ServerPlayer p, BlockPos pos, BlockState state) {
        Level level = p.level();
        BlockState before = level.getBlockState(pos);
        level.setBlock(pos, state, 3);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, p)).isCanceled()) {
            level.setBlock(pos, before, 3);
            say("place cancelled");
        }
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            for (ServerPlayer p : new ArrayList<>(server.getPlayerList().getPlayers())) {
                // Pre and Post are posted back to back after the whole server tick, while the game
                // fires them around each player's own tick.
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            }
            clientTick();
            syncMenu();
        }
    }

    private void clientTick() {
        if (mc.player == null) return;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        mc.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The game's open-screen packet: the client mirrors the menu the server opened for its player. */
    private void syncMenu() {
        if (mc.player == null) return;
        ServerPlayer sp = mc.player.serverPlayer();
        AbstractContainerMenu open = sp.containerMenu;
        boolean shown = mc.screen instanceof AbstractContainerScreen<?> s && s.getMenu().containerId == open.containerId;
        if (open == sp.inventoryMenu || shown) return;
        AbstractContainerMenu menu = open.getType().create(open.containerId, mc.player.getInventory());
        for (int i = 0; i < menu.slots.size(); i++) menu.getSlot(i).set(open.getSlot(i).getItem().copy());
        mc.player.containerMenu = menu;
        mc.setScreen(RegisterMenuScreensEvent.create(open.getType(), menu, mc.player.getInventory(), sp.menuTitle));
    }

    /** Chat, action bar and packets every player received since the last line. */
    private void received() {
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (Component c : p.chat) say("[" + p.getScoreboardName() + "] chat: " + c.getString());
            for (Component c : p.actionBar) say("[" + p.getScoreboardName() + "] action bar: " + c.getString());
            p.chat.clear();
            p.actionBar.clear();
        }
        for (PacketDistributor.Sent s : PacketDistributor.drainOutbox())
            say("[" + s.player().getScoreboardName() + "] packet: " + describe(s.payload()));
    }

    /** A payload's record components, components as their text. */
    private static String describe(Object payload) {
        StringBuilder b = new StringBuilder(payload.getClass().getSimpleName()).append('(');
        var parts = payload.getClass().getRecordComponents();
        for (int i = 0; parts != null && i < parts.length; i++) {
            try {
                Object v = parts[i].getAccessor().invoke(payload);
                b.append(i > 0 ? ", " : "").append(parts[i].getName()).append('=')
                        .append(v instanceof Component c ? c.getString() : v);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.append(')').toString();
    }

    private void printScreen() {
        Screen s = screen();
        GuiGraphics.DRAWN.clear();
        s.render(new GuiGraphics(mc, mc.renderBuffers().bufferSource()), -1, -1, 0f);
        say("screen " + s.getClass().getSimpleName() + ": " + s.getTitle().getString());
        for (GuiEventListener l : s.children())
            if (l instanceof AbstractWidget w)
                say("  widget " + w.getClass().getSimpleName() + " \"" + (w instanceof EditBox e ? e.getValue() : w.getMessage().getString())
                        + "\" at " + w.getX() + "," + w.getY() + " size " + w.getWidth() + "x" + w.getHeight());
        printDrawn();
    }

    private void printHud() {
        if (mc.player == null) throw new IllegalStateException("no client player");
        GuiGraphics.DRAWN.clear();
        mc.gameRenderer.getMainCamera().setup(mc.player);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new com.mojang.blaze3d.vertex.PoseStack(), mc.gameRenderer.getMainCamera()));
        GuiGraphics g = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        List<String> hidden = new ArrayList<>();
        for (Map.Entry<ResourceLocation, net.minecraft.client.gui.LayeredDraw.Layer> layer : loader.getGuiLayers().entrySet()) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(g, layer.getKey())).isCanceled()) {
                hidden.add(layer.getKey().toString());
                continue;
            }
            layer.getValue().render(g, mc.getTimer());
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(g, layer.getKey()));
        }
        say("hidden layers: " + String.join(", ", hidden));
        printDrawn();
    }

    private void printDrawn() {
        for (GuiGraphics.Drawn d : GuiGraphics.DRAWN)
            say("  " + d.kind() + " \"" + d.text() + "\" at " + Math.round(d.x()) + "," + Math.round(d.y()));
        GuiGraphics.DRAWN.clear();
    }

    private void press(String label) {
        Screen s = screen();
        for (GuiEventListener l : s.children())
            if (l instanceof AbstractWidget w && w.visible && w.getMessage().getString().equals(label)) {
                double x = w.getX() + w.getWidth() / 2.0, y = w.getY() + w.getHeight() / 2.0;
                s.mouseClicked(x, y, 0);
                s.mouseReleased(x, y, 0);
                return;
            }
        throw new IllegalArgumentException("no button \"" + label + "\"");
    }

    private Screen screen() {
        if (mc.screen == null) throw new IllegalStateException("no screen open");
        return mc.screen;
    }

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private LivingEntity nearest(Player near, String type) {
        Vec3 from = near != null ? near.position() : Vec3.ZERO;
        return server.overworld().getEntitiesOfClass(LivingEntity.class, new AABB(from.x, from.y, from.z, from.x, from.y, from.z).inflate(256),
                        e -> e.isAlive() && !(e instanceof Player) && BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).equals(id(type)))
                .stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(from)))
                .orElseThrow(() -> new IllegalArgumentException("no " + type + " nearby"));
    }

    private static ResourceLocation id(String s) {
        return s.contains(":") ? ResourceLocation.parse(s) : ResourceLocation.withDefaultNamespace(s);
    }

    private static String xyz(BlockPos p) { return p.getX() + " " + p.getY() + " " + p.getZ(); }

    private static double d(String s) { return Double.parseDouble(s); }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static int key(String name) {
        return switch (name.toUpperCase(Locale.ROOT)) {
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "DELETE" -> GLFW.GLFW_KEY_DELETE;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            default -> name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
        };
    }
}
