package org.bukkit;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Boots the part under test from its built classes and plugin.yml in a new stand-in server, and types at its console. */
public abstract class ServerFixture {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    protected Server server;
    private Console console;
    protected String printedAtBoot;

    @Before
    public void boot() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        start();
    }

    private void start() throws Exception {
        printed.reset();
        server = new Server(folder.getRoot());
        server.load(new File("target/classes"));
        console = new Console(server);
        printedAtBoot = printed.toString("UTF-8");
    }

    /** Stops the server and starts a new one in the same folder, as an admin would after editing the config. */
    protected void restart() throws Exception {
        server.stop();
        start();
    }

    @After
    public void shutDown() {
        server.stop();
        System.setOut(stdout);
    }

    /** Types the lines at the console and gives what they printed. */
    protected String type(String... lines) throws Exception {
        printed.reset();
        for (String line : lines) {
            console.line(line);
        }
        return printed.toString("UTF-8");
    }

    /** What was printed since the last lines were typed, once it holds this text, waiting up to 5 s for delayed tasks. */
    protected String awaitPrinted(String text) throws Exception {
        for (int i = 0; i < 100 && !printed.toString("UTF-8").contains(text); i++) {
            Thread.sleep(50);
        }
        return printed.toString("UTF-8");
    }

    /** Checks the health, food level and held material of bob, the player most tests play. */
    protected void assertBob(double health, int food, Material hand) {
        assertEquals(health, player("bob").getHealth(), 0);
        assertEquals(food, player("bob").getFoodLevel());
        assertEquals(hand, player("bob").getItemInHand().getType());
    }

    protected Player player(String name) {
        return server.getPlayer(name);
    }

    protected File configFile() {
        return new File(folder.getRoot(), "plugins/Soups/config.yml");
    }

    /** The plug-in's config.yml as it stands on disk. */
    protected FileConfiguration savedConfig() throws Exception {
        FileConfiguration saved = new FileConfiguration();
        saved.load(configFile());
        return saved;
    }

    /** Sets one key in the config file on disk, as an admin editing it would. */
    protected void editConfig(String path, Object value) throws Exception {
        FileConfiguration saved = savedConfig();
        saved.set(path, value);
        saved.save(configFile());
    }

    /** What a file below the server folder holds once it holds something, waiting up to 5 s for a background writer. */
    protected String awaitFile(String path) throws Exception {
        File file = new File(folder.getRoot(), path);
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(50);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
