package xyz.telriren.livesplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the stand-in server with typed lines, as a user would. */
public class LivesPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshServer() {
        // livesMap is static and outlives each test, so every test starts from an empty map.
        TelrirenDataWriter.livesMap = new HashMap<>();
    }

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each call is a fresh server with no players or bans, but the lives file stays, so calls
        // in a row act as restarts.
        new Server(new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))), folder.getRoot());
        return out.toString("UTF-8");
    }

    private void assertLives(String lives) throws Exception {
        assertEquals(lives, TelrirenDataWriter.livesMap.toString());
        // Turns map text into file text, e.g. {Bob=3, Alice=2} into {"Bob":3,"Alice":2}, so the
        // file must keep the map's order.
        assertEquals(lives.replace(" ", "").replace("=", "\":").replace("{", "{\"").replace(",", ",\""),
                Files.readString(folder.getRoot().toPath().resolve("plugins/LivesPlugin/lives.json")));
    }

    @Test
    public void livesOutlastARestartAndJoinsKeepTheirCount() throws Exception {
        String output = run("join Alice", "death Alice", "stop", "join Bob");
        assertTrue(output.startsWith("\u00a7aLives Plugin enabled!\n"));
        assertTrue(output.endsWith("\u00a7cLives Plugin disabled!\n"));
        assertLives("{Alice=2}");
        TelrirenDataWriter.livesMap = new HashMap<>();
        run("join Alice", "join Bob");
        // Alice's 2 can only have come from the file; Bob, never saved, starts at 3.
        assertLives("{Bob=3, Alice=2}");
        Path lives = folder.getRoot().toPath().resolve("plugins/LivesPlugin/lives.json");
        // The map still holds Alice and Bob here, so an empty file must load as nothing saved.
        Files.writeString(lives, "");
        run("join Carl");
        assertLives("{Carl=3}");
        Files.delete(lives);
        Files.createDirectory(lives);
        assertThrows(IllegalStateException.class, () -> run("join Alice"));
    }

    @Test
    public void listShowsEveryNameToConsoleAndPlayers() throws Exception {
        String output = run("join Alice", "join Bob", "/liveslist", "Bob /liveslist");
        // The list is one multi-line message, so "[Bob] " tags only its first line.
        assertTrue(output.contains("Bob joined\n\"Bob\":3\n\"Alice\":3\n\n[Bob] \"Bob\":3\n\"Alice\":3\n"));
    }

    @Test
    public void transferMovesLivesAndTellsBoth() throws Exception {
        String output = run("join Alice", "join Bob", "Bob /transferlives Alice 2");
        assertTrue(output.contains("[Bob] \u00a7aYou succesfuly transfered 2 lives to Alice!\n"
                + "[Alice] \u00a7aBob succesfuly transfered 2 lives to you!\n"));
        assertLives("{Bob=1, Alice=5}");
    }

    @Test
    public void transferRefusals() throws Exception {
        // Each line draws one refusal below, in order; the last asks for more than Bob's 3.
        String output = run("join Alice", "join Bob", "/transferlives Alice 1", "Bob /transferlives Alice",
                "Bob /transferlives Carl 1", "Bob /transferlives Bob 1", "Bob /transferlives Alice one",
                "Bob /transferlives Alice 3");
        for (String refusal : new String[] {"This command can only be executed by a player!", "Wrong usage of the command!",
                "A player named Carl never joined", "You can't transfer lives to yourself!", "one is not a number!",
                "You don't have enough lives!"}) {
            assertTrue(refusal, output.contains(refusal));
        }
        assertLives("{Bob=3, Alice=3}");
    }

    @Test
    public void deathRules() throws Exception {
        // Bob's kill costs Alice a life and earns Bob none; a self-kill costs nothing.
        run("join Alice", "join Bob", "death Alice Bob", "death Bob Bob");
        assertLives("{Bob=3, Alice=2}");
        // Two deaths take Alice from 2 to 0; the ban is held by this run's server, so her rejoin
        // is refused.
        String output = run("join Alice", "death Alice", "death Alice", "join Alice");
        assertTrue(output.contains("Alice was kicked: You died and lost your last life!\n"
                + "Alice is banned: You lost your last life. Here's your death message: \"Alice died\"\n"));
        assertLives("{Bob=3, Alice=0}");
    }
}
