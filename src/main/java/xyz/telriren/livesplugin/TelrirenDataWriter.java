/*
 * Holds the shared name-to-lives map and stores it with Gson as JSON in lives.json inside the
 * plugin's data folder. Both methods find that folder through MainPlugin.getPlugin(), so they work
 * only after the plugin's onEnable has set it.
 */
package xyz.telriren.livesplugin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashMap;

public class TelrirenDataWriter {
    public static HashMap<String, Integer> livesMap = new HashMap<>();

    public static void saveData() throws IOException {
        Gson gson = new Gson();

        File file = new File(MainPlugin.getPlugin().getDataFolder().getAbsolutePath() + "/lives.json");
        file.getParentFile().mkdir();
        file.createNewFile();

        // Passing false truncates the file, so each save replaces it with the full current map.
        Writer writer = new FileWriter(file, false);

        gson.toJson(livesMap, writer);

        writer.flush();
        writer.close();
    }

    public static void loadData() throws IOException {
        Gson gson = new Gson();
        File file = new File(MainPlugin.getPlugin().getDataFolder().getAbsolutePath() + "/lives.json");

        Type type = new TypeToken<HashMap<String, Integer>>(){}.getType();

        // With no file yet, the map keeps its current contents, which on first start is empty.
        if (file.exists()) {
            Reader reader = new FileReader(file);
            // This replaces the map object itself, so callers must read the static field each time
            // rather than keep an earlier reference.
            livesMap = gson.fromJson(reader, type);
            reader.close();
            // An empty file parses to null.
            if (livesMap == null) livesMap = new HashMap<>();
        }
    }
}
