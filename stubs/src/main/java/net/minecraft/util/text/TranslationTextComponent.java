// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.util.text;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TranslationTextComponent implements ITextComponent {
    private static final Map<String, String> ENGLISH = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();
    private final String key;

    public TranslationTextComponent(String key) {
        this.key = key;
    }

    /** The English text from assets/<namespace>/lang/en_us.json (minecraft's, or the key's first part), else the key. */
    public String getString() {
        // Always English from classpath files, loaded once per namespace; Minecraft uses the
        // selected language and fills in format arguments.
        load("minecraft");
        load(key.split("\\.")[0]);
        return ENGLISH.getOrDefault(key, key);
    }

    @SuppressWarnings("unchecked")
    private static void load(String namespace) {
        InputStream in = LOADED.add(namespace) ? TranslationTextComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json") : null;
        if (in != null) {
            ENGLISH.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }
}
