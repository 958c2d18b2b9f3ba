// Stand-in of Minecraft's EditBox for this project's example: not the game's code.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** Champ de saisie : valeur, curseur, longueur maximale, filtre et focus réels. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean bordered = true;
    private Predicate<String> filter = Objects::nonNull;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setBordered(boolean bordered) { this.bordered = bordered; }

    public void setTextColor(int color) {}

    public void setTextColorUneditable(int color) {}

    public void setHint(Component hint) { this.hint = hint; }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public String getValue() { return value; }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            changed();
        }
        cursor = Math.min(cursor, value.length());
    }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    /** Insère au curseur ce qui tient dans la longueur maximale, si le filtre l'accepte. */
    public void insertText(String text) {
        StringBuilder clean = new StringBuilder();
        text.codePoints().filter(c -> c >= 32 && c != 127 && c != 167).forEach(clean::appendCodePoint);
        String s = clean.toString();
        int room = maxLength - value.length();
        if (s.length() > room) s = s.substring(0, Math.max(0, room));
        String next = value.substring(0, cursor) + s + value.substring(cursor);
        if (!filter.test(next)) return;
        value = next;
        cursor += s.length();
        changed();
    }

    private void delete(int direction) {
        int from = direction < 0 ? Math.max(0, cursor - 1) : cursor;
        int to = direction < 0 ? cursor : Math.min(value.length(), cursor + 1);
        if (from == to) return;
        String next = value.substring(0, from) + value.substring(to);
        if (!filter.test(next)) return;
        value = next;
        cursor = from;
        changed();
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!visible || !isFocused()) return false;
        insertText(Character.toString(c));
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!visible || !isFocused()) return false;
        // Only these six keys are handled. Unlike Minecraft, there is no text selection, word
        // jumping, select-all, copy, cut or paste.
        switch (key) {
            case GLFW.GLFW_KEY_BACKSPACE -> delete(-1);
            case GLFW.GLFW_KEY_DELETE -> delete(1);
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(value.length(), cursor + 1);
            case GLFW.GLFW_KEY_HOME -> cursor = 0;
            case GLFW.GLFW_KEY_END -> cursor = value.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        int textX = bordered ? getX() + 4 : getX();
        // The cursor goes to the nearest character edge, counting 6 px per character from the text
        // start. Minecraft instead measures with the real font and takes the scrolled view into
        // account.
        cursor = Math.max(0, Math.min(value.length(), (int) Math.round((mouseX - textX) / 6.0)));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only the value or the hint is drawn, in fixed colors. Unlike Minecraft, there is no
        // frame, blinking cursor, selection highlight or scrolling to keep the cursor in view, and
        // the text color setters have no effect.
        int tx = bordered ? getX() + 4 : getX();
        int ty = bordered ? getY() + (height - 8) / 2 : getY();
        if (value.isEmpty() && hint != null && !isFocused()) {
            graphics.drawString(font, hint, tx, ty, 0xFF7F7F7F, true);
        } else {
            graphics.drawString(font, Component.literal(value), tx, ty, 0xFFE0E0E0, true);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {}
}
