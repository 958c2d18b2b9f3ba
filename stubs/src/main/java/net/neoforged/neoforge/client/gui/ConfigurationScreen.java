// Stand-in of NeoForge's ConfigurationScreen for this project's example: not NeoForge's code.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's settings: one button per config file (client, server...), each opening the list of its
 * values. Booleans toggle at once; other values are typed and applied on "Done", through the spec's
 * range or validator (a refused value keeps the page open with the key shown). Texts come from the
 * lang keys {@code <modid>.configuration.title} and {@code <modid>.configuration.<name>}, when present.
 */
public class ConfigurationScreen extends Screen {
    private record Field(ModConfigSpec.ConfigValue<?> value, EditBox box) {}

    private final ModContainer mod;
    private final Screen parent;
    private final ModConfig config;
    private final List<Field> fields = new ArrayList<>();
    private String refused;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this(mod, parent, null);
    }

    private ConfigurationScreen(ModContainer mod, Screen parent, ModConfig config) {
        super(Component.literal(text(mod.getModId() + ".configuration.title", mod.getModInfo().getDisplayName()).getString()
                + (config == null ? "" : " - " + config.getType().name().toLowerCase(java.util.Locale.ROOT)) + " settings"));
        this.mod = mod;
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void init() {
        fields.clear();
        int y = 24;
        if (config == null) {
            for (ModConfig c : mod.getConfigs()) {
                String label = c.getType().name().charAt(0) + c.getType().name().substring(1).toLowerCase(java.util.Locale.ROOT) + " settings";
                addRenderableWidget(new Action(width / 2 - 100, y, 200, 20, Component.literal(label),
                        () -> minecraft.setScreen(new ConfigurationScreen(mod, this, c))));
                y += 24;
            }
        } else {
            ModConfigSpec spec = config.getSpec();
            for (ModConfigSpec.ConfigValue<?> v : spec.getValues()) {
                int x = width - 130;
                if (v instanceof ModConfigSpec.BooleanValue b) {
                    Action[] self = new Action[1];
                    self[0] = addRenderableWidget(new Action(x, y, 120, 14, Component.literal(String.valueOf(read(b))),
                            () -> {
                                spec.set(b.dottedPath(), String.valueOf(!(Boolean) read(b)));
                                self[0].setMessage(Component.literal(String.valueOf(read(b))));
                            }));
                } else {
                    EditBox box = addRenderableWidget(new EditBox(font, x, y, 120, 14, Component.literal(v.dottedPath())));
                    box.setMaxLength(256);
                    box.setValue(String.valueOf(read(v)).replace("[", "").replace("]", ""));
                    fields.add(new Field(v, box));
                }
                y += 16;
            }
        }
        addRenderableWidget(new Action(width / 2 - 100, height - 26, 200, 20, Component.literal("Done"), this::onClose));
    }

    private static Object read(ModConfigSpec.ConfigValue<?> v) {
        try {
            return v.get();
        } catch (IllegalStateException notLoaded) {
            return v.getDefault();
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        if (config != null) {
            int y = 24;
            for (ModConfigSpec.ConfigValue<?> v : config.getSpec().getValues()) {
                graphics.drawString(font, label(v), 10, y + 3, 0xFFFFFF, false);
                y += 16;
            }
        }
        if (refused != null)
            graphics.drawCenteredString(font, Component.literal("Invalid value: " + refused), width / 2, height - 38, 0xFF5555);
    }

    /** The lang's text for the key, else the fallback. */
    private static Component text(String key, String fallback) {
        Component c = Component.translatable(key);
        return c.getString().equals(key) ? Component.literal(fallback) : c;
    }

    /** A value's sections and name from the lang keys {@code <modid>.configuration.<name>}, joined by " › ". */
    private Component label(ModConfigSpec.ConfigValue<?> v) {
        StringBuilder b = new StringBuilder();
        for (String name : v.getPath())
            b.append(b.length() > 0 ? " › " : "").append(text(mod.getModId() + ".configuration." + name, name).getString());
        return Component.literal(b.toString());
    }

    @Override
    public void onClose() {
        refused = null;
        for (Field f : fields) {
            if (!config.getSpec().set(f.value().dottedPath(), f.box().getValue())) {
                refused = f.value().dottedPath();
                return;
            }
        }
        minecraft.setScreen(parent);
    }

    private static final class Action extends AbstractButton {
        private final Runnable action;

        Action(int x, int y, int w, int h, Component label, Runnable action) {
            super(x, y, w, h, label);
            this.action = action;
        }

        @Override
        public void onPress() { action.run(); }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {}
    }
}
