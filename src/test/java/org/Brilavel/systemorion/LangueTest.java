/*
 * Scans every main Java source for translation keys and config option names, and fails with the
 * full list of those absent from the English language file. It then checks that the guild stone's
 * fonts, models, block state, loot table, pickaxe tag and texture are present. Keys are found by
 * regex in the source text, so a key assembled from pieces only passes if one written prefix of it
 * appears in quotes.
 */
package org.Brilavel.systemorion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.Brilavel.systemorion.client.HudLayout;
import org.Brilavel.systemorion.client.map.Waypoints;
import org.junit.jupiter.api.Test;

class LangueTest {
    private static final Path RES = Path.of("src/main/resources");

    private static JsonObject json(String chemin) throws Exception {
        return JsonParser.parseString(Files.readString(RES.resolve(chemin))).getAsJsonObject();
    }

    @Test
    void chaqueCleDuCodeATonTexte() throws Exception {
        JsonObject lang = json("assets/systemorion/lang/en_us.json");
        // Matches a quoted string of one or more letter segments, then "systemorion", then
        // optional dotted segments, with an optional trailing dot or underscore:
        // "block.systemorion.guild_stone" matches. "systemorion:guild_stone" does not, because of
        // the colon, and neither does a key that starts with "systemorion", which is why config
        // names get their own pattern.
        Pattern cle = Pattern.compile("\"((?:[a-zA-Z]+\\.)+systemorion(?:\\.[a-zA-Z0-9_]+)*[._]?)\"");
        // Captures the first string argument of push(...) or define...(...) calls, so
        // defineInRange("x", ...) yields x, which must exist as systemorion.configuration.x.
        Pattern reglage = Pattern.compile("(?:push|define\\w*)\\(\"(\\w+)\"");
        List<String> manquantes = new ArrayList<>();
        try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
            for (Path f : sources.filter(p -> p.toString().endsWith(".java")).toList()) {
                String code = Files.readString(f);
                Matcher m = cle.matcher(code);
                while (m.find()) {
                    String k = m.group(1);
                    // Une clé finissant par « . » ou « _ » est complétée à l'exécution : il en faut au moins une.
                    boolean ok = k.endsWith(".") || k.endsWith("_")
                            ? lang.keySet().stream().anyMatch(l -> l.startsWith(k)) : lang.has(k);
                    if (!ok) manquantes.add(k);
                }
                // Path.endsWith compares whole name elements, so "Config.java" matches only a file
                // named exactly Config.java, and ClientConfig.java needs its own test.
                if (f.endsWith("Config.java") || f.endsWith("ClientConfig.java"))
                    for (Matcher r = reglage.matcher(code); r.find(); )
                        if (!lang.has("systemorion.configuration." + r.group(1))) manquantes.add(r.group(1));
            }
        }
        // HUD element ids and waypoint styles are joined to their key prefix at runtime, so their
        // keys are checked from the lists themselves.
        for (String id : HudLayout.ALL)
            if (!lang.has("screen.systemorion.hud_edit." + id)) manquantes.add(id);
        for (String s : Waypoints.STYLES)
            if (!lang.has("screen.systemorion.waypoint.style." + s)) manquantes.add(s);
        if (!lang.has("block.systemorion.guild_stone")) manquantes.add("block.systemorion.guild_stone");
        // Comparing against an empty list makes a failure print every missing key at once instead
        // of stopping at the first.
        assertEquals(List.of(), manquantes);

        // Polices, aspect et butin de la pierre : présents et en JSON valide.
        for (String f : List.of("assets/systemorion/font/titre.json", "assets/systemorion/font/texte.json",
                "assets/systemorion/blockstates/guild_stone.json", "assets/systemorion/models/block/guild_stone.json",
                "assets/systemorion/models/item/guild_stone.json", "data/systemorion/loot_table/blocks/guild_stone.json"))
            assertTrue(json(f).size() > 0, f);
        // The tag is searched as JSON text, so the id only has to appear somewhere in it.
        assertTrue(json("data/minecraft/tags/block/mineable/pickaxe.json").toString().contains("systemorion:guild_stone"));
        assertTrue(Files.size(RES.resolve("assets/systemorion/textures/block/guild_stone.png")) > 0);
    }
}
