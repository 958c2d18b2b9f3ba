// Stand-in of Minecraft's ComponentSerialization for this project's example: not the game's code.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.Locale;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Components on the wire: as a JSON text of this stand-in's own form (text or translate+with, style, extra). */
public final class ComponentSerialization {
    private ComponentSerialization() {}

    private static final int MAX_LENGTH = 262144;

    /**
     * Writes each component as a VarInt-prefixed JSON string of at most MAX_LENGTH characters,
     * whereas the game's codec writes components as NBT.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = StreamCodec.of(
            (buf, c) -> FriendlyByteBuf.writeUtf(buf, toJson(c).toString(), MAX_LENGTH),
            buf -> fromJson(JsonParser.parseString(FriendlyByteBuf.readUtf(buf, MAX_LENGTH))));

    /**
     * Covers only literal or translatable contents and a colour, bold, font and click-event style;
     * the game also has other contents, such as keybind or score, and other style fields, such as
     * italic and hover events.
     */
    private static JsonElement toJson(Component c) {
        MutableComponent m = (MutableComponent) c;
        JsonObject o = new JsonObject();
        if (m.text != null) {
            o.addProperty("text", m.text);
        } else {
            o.addProperty("translate", m.key);
            JsonArray with = new JsonArray();
            for (Object a : m.args) with.add(argToJson(a));
            if (!with.isEmpty()) o.add("with", with);
        }
        Style s = m.getStyle();
        if (s.color != null) o.addProperty("color", s.color.serialize());
        if (s.bold != null) o.addProperty("bold", s.bold);
        if (s.getFont() != null) o.addProperty("font", s.getFont().toString());
        if (s.getClickEvent() != null) {
            JsonObject e = new JsonObject();
            e.addProperty("action", s.getClickEvent().getAction().name().toLowerCase(Locale.ROOT));
            e.addProperty("value", s.getClickEvent().getValue());
            o.add("clickEvent", e);
        }
        JsonArray extra = new JsonArray();
        for (Component sib : m.getSiblings()) extra.add(toJson(sib));
        if (!extra.isEmpty()) o.add("extra", extra);
        return o;
    }

    private static JsonElement argToJson(Object a) {
        if (a instanceof Component c) return toJson(c);
        if (a instanceof Number n) return new JsonPrimitive(n);
        if (a instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(String.valueOf(a));
    }

    private static Object argFromJson(JsonElement e) {
        if (e.isJsonObject()) return fromJson(e);
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && !p.getAsString().contains(".")) {
                long l = p.getAsLong();
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return d;
        }
        return p.getAsString();
    }

    private static Component fromJson(JsonElement el) {
        JsonObject o = el.getAsJsonObject();
        MutableComponent m;
        if (o.has("text")) {
            m = Component.literal(o.get("text").getAsString());
        } else {
            JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) args[i] = argFromJson(with.get(i));
            m = Component.translatable(o.get("translate").getAsString(), args);
        }
        Style s = Style.EMPTY;
        if (o.has("color")) s = s.withColor(TextColor.parseColor(o.get("color").getAsString()));
        if (o.has("bold")) s = s.withBold(o.get("bold").getAsBoolean());
        if (o.has("font")) s = s.withFont(ResourceLocation.parse(o.get("font").getAsString()));
        if (o.has("clickEvent")) {
            JsonObject e = o.getAsJsonObject("clickEvent");
            s = s.withClickEvent(new ClickEvent(ClickEvent.Action.valueOf(e.get("action").getAsString().toUpperCase(Locale.ROOT)),
                    e.get("value").getAsString()));
        }
        m.setStyle(s);
        if (o.has("extra")) for (JsonElement sib : o.getAsJsonArray("extra")) m.append(fromJson(sib));
        return m;
    }
}
