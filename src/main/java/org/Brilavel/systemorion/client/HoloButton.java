/*
 * A button whose whole look is delegated to OrionScene.plaque, passing its label, its number, its
 * hover/focus and active state, and an opacity. The opacity comes from a supplier read on every
 * draw, so the button follows the owning screen's fade. A press runs the given action, and
 * narration uses the default button text.
 */
package org.Brilavel.systemorion.client;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** Bouton Hologramme, dessiné via {@link OrionScene}. */
public class HoloButton extends AbstractButton {

    private final Runnable action;
    private final int numero;
    /**
     * Queried on each render rather than stored as a value, so changes in the owner's opacity show
     * at once.
     */
    private final Supplier<Float> opacite;

    public HoloButton(int x, int y, int width, int height, Component titre, int numero,
                      Supplier<Float> opacite, Runnable action) {
        super(x, y, width, height, titre);
        this.action = action;
        this.numero = numero;
        this.opacite = opacite;
    }

    @Override
    public void onPress() {
        action.run();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Font is taken from the running client, since the widget holds no font of its own.
        OrionScene.plaque(graphics, Minecraft.getInstance().font,
                getX(), getY(), width, height, getMessage(), numero,
                isHoveredOrFocused(), active, opacite.get());
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }
}
