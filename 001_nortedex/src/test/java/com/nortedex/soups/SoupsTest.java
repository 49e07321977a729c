/*
 * Runs the plug-in in ServerFixture and checks its replies, the saved config, the named soup
 * recipes, what a soup click does to health, food and the held item, paid and free refill, and
 * update notices. A local HTTP server, reached through JVM-wide http proxy settings, serves the
 * files feed. Its newest title is whatever the static newest field holds at request time.
 */
package com.nortedex.soups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.nortedex.soups.utils.Update;
import com.sun.net.httpserver.HttpServer;

import org.bukkit.Material;
import org.bukkit.ServerFixture;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SoupsTest extends ServerFixture {

    /**
     * Its path matches the local server's one context, so through the proxy this reaches the
     * served feed.
     */
    private static final String FEED_URL = "http://dev.bukkit.org/server-mods/soups/files.rss";
    /**
     * Full reply, name prefix and newline included, to a command refused for lack of permission.
     */
    private static final String REFUSED = "[bob] §cYou don't have permission to perform this command.\n";
    private static HttpServer feedServer;
    /**
     * volatile because the server's handler thread reads what the test thread writes; null makes
     * the handler answer 404.
     */
    private static volatile String newest;

    /** Serves the files feed on this machine, with the JVM's proxy pointed at it; newest null answers 404. */
    @BeforeClass
    public static void serveFeed() throws Exception {
        feedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feedServer.createContext("/server-mods/soups/files.rss", exchange -> {
            byte[] body = ("<rss version=\"2.0\"><channel><title>Soups</title><item><title>" + newest + "</title>"
                    + "<link>http://dev.bukkit.org/server-mods/soups/files/</link><enclosure url=\"http://dev.bukkit.org/soups.jar\""
                    + " length=\"31337\" type=\"application/java-archive\"/></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
            // With 404, openStream throws, which is the unreadable-feed case that Update.verify
            // turns into false.
            exchange.sendResponseHeaders(newest == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        feedServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feedServer.getAddress().getPort()));
        // 2.4 is above the plug-in's 2.3.4, so by default an update is found.
        newest = "Soups v2.4";
    }

    @AfterClass
    public static void stopFeed() {
        feedServer.stop(0);
    }

    @Test
    public void enableWritesTheConfigAddsRecipesPrintsTheLoadTimeAndStartsMetricsLite() throws Exception {
        assertTrue(awaitFile("plugins/PluginMetrics/stats.log").contains(" Soups 2.3.4 0"));
        assertTrue(printedAtBoot.startsWith("[Soups] Loaded in "));
        assertEquals(2.5, savedConfig().getDouble("refill_one_soup_price"), 0);
        assertEquals("&cYour inventory is full!", savedConfig().getString("full-inv-message"));
        String crafted = type("join bob", "craft bob CACTUS BOWL CACTUS", "craft bob BOWL INK_SACK:3");
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rCacti Juice\" [§6The Ultimate PvP Soup]"));
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rChocolate Milk\" [§6The Ultimate PvP Soup]"));
    }

    @Test
    public void fastSoupHealsUpToMaxHealthWithItsPermissionInEnabledWorlds() throws Exception {
        type("join bob", "health bob 10", "food bob 10", "sprint bob", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(10, 10, Material.MUSHROOM_SOUP);
        type("perm bob soups.use.fastsoup", "click bob air");
        assertBob(16, 10, Material.BOWL);
        assertFalse(player("bob").isSprinting());
        type("hold bob MUSHROOM_SOUP", "click bob block");
        assertBob(20, 10, Material.BOWL);
        type("health bob 10", "hold bob MUSHROOM_SOUP", "world bob world_nether", "click bob air");
        assertBob(10, 10, Material.MUSHROOM_SOUP);
    }

    @Test
    public void fastEatFeedsWhenTheSoupWasNotUsedToHeal() throws Exception {
        type("join bob", "perm bob soups.use.fastsoup", "perm bob soups.use.fasteat", "health bob 10", "food bob 10",
                "sprint bob", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(16, 10, Material.BOWL);
        type("health bob 20", "sprint bob", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(20, 14, Material.BOWL);
        assertFalse(player("bob").isSprinting());
    }

    @Test
    public void soupsNeedsTheAdminPermissionEvenForHelp() throws Exception {
        assertTrue(type("/soups").startsWith("§e:-:-:-:-:-:-:-:-: §cSoups v2.3.4 §e:-:-:-:-:-:-:-:-:\n§3Main Commands§0:\n"));
        type("join bob");
        assertEquals(REFUSED, type("bob /soups"));
        assertEquals("§4Error: §cUse §3/soups §cfor more help.\n", type("/soups bake"));
    }

    @Test
    public void reloadRereadsTheConfigAndAddsTheRecipesAgain() throws Exception {
        editConfig("hunger", 1);
        editConfig("Soups.Cacti_Juice.name", "&aCactus");
        assertEquals("[Soups] §eConfiguration file reloaded.\n", type("/soups reload"));
        type("join bob", "perm bob soups.use.fasteat", "food bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(20, 11, Material.BOWL);
        assertTrue(type("craft bob BOWL CACTUS CACTUS").startsWith("* bob crafts MUSHROOM_SOUP \"§aCactus\""));
    }

    @Test
    public void healthAndHungerAreSavedAndUsedByTheNextSoup() throws Exception {
        assertEquals("§7§oHealth regeneration has been set to:§c 3\n", type("/soups health 3"));
        assertEquals("§7§oHunger regeneration has been set to:§c 5\n", type("/soups hunger 5"));
        assertEquals(3, savedConfig().getInt("health"));
        assertEquals(5, savedConfig().getInt("hunger"));
        type("join bob", "perm bob soups.use.fastsoup", "perm bob soups.use.fasteat", "health bob 10", "food bob 10",
                "hold bob MUSHROOM_SOUP", "click bob air", "hold bob MUSHROOM_SOUP", "health bob 20", "click bob air");
        assertBob(20, 15, Material.BOWL);
        assertEquals("§4Usage: §c/soups health [number]\n", type("/soups health"));
        assertEquals("§4Usage: §c/soups hunger [number]\n", type("/soups hunger 1 2"));
    }

    @Test
    public void togglesAreSavedRepliedAndFollowedByTheListeners() throws Exception {
        assertEquals("§7§oFast soup has been §4Disabled\n", type("/soups fsoup false"));
        assertEquals("§7§oFast eat has been §4Disabled\n", type("/soups feat FALSE"));
        assertFalse(savedConfig().getBoolean("fast_soup"));
        type("join bob", "op bob", "health bob 10", "food bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(10, 10, Material.MUSHROOM_SOUP);
        assertEquals("§7§oFast eat has been §2Enabled\n", type("/soups feat true"));
        type("click bob air");
        assertBob(10, 14, Material.BOWL);
        assertEquals("", type("/soups fsoup maybe"));
        assertEquals("§4Usage: §c/soups fsoup [true|false]\n", type("/soups fsoup"));
    }

    @Test
    public void refillFillsTheInventoryForFreeWithTheEconomyOffOrNotFoundAtEnable() throws Exception {
        editConfig("use_economy", true);
        type("/soups reload", "join bob");
        assertEquals(REFUSED, type("bob /refill"));
        type("perm bob soups.refill", "give bob BOWL 35");
        assertEquals("[bob] §7§oYou gained§c§o 8 §7§osoups !\n", type("bob /soup"));
        assertEquals(Material.MUSHROOM_SOUP, player("bob").getInventory().getItem(35).getType());
        assertEquals("[bob] §cYour inventory is full!\n", type("bob /refill"));
        assertEquals("§cThis command can only be used by a player.\n", type("/refill"));
    }

    @Test
    public void refillChargesThroughTheEconomyWhenItIsOn() throws Exception {
        editConfig("use_economy", true);
        restart();
        type("join bob", "op bob", "money bob 30");
        assertEquals("[bob] §7§oYou gained§c§o 8 §7§osoups at cost of 20.0 Dollars !\n", type("bob /refill"));
        assertEquals(10, server.getVault().getBalance("bob"), 0);
        assertEquals("[bob] §cYou don't have enough money! §7§o( 20.0 Dollars )\n", type("bob /refill"));
        type("money bob 50", "give bob BOWL 26");
        assertEquals("[bob] §7§oYou gained§c§o 2 §7§osoups at cost of 5.0 Dollars !\n", type("bob /refill"));
        assertEquals("[bob] §cYour inventory is full!\n", type("bob /refill"));
        assertEquals(45, server.getVault().getBalance("bob"), 0);
    }

    @Test
    public void anAdminWhoJoinsIsToldOfTheUpdateFoundAtEnable() throws Exception {
        type("join bob", "perm bob soups.admin");
        assertTrue(type("join bob").contains("[bob] An update is available: Soups v2.4(31337 bytes\n"));
        assertFalse(type("join amy").contains("An update"));
    }

    @Test
    public void onlineAdminsAreNotifiedLaterWhenAnEssentialsAdminJoins() throws Exception {
        type("join amy", "perm amy soups.admin", "join carol", "join bob", "perm bob essentials.admin");
        type("join bob");
        String notice = "[amy] §5A new version of §7Soups §5is out!\n[amy] §5You are running §6v2.3.4\n"
                + "[amy] §5Update at §9http://dev.bukkit.org/server-mods/soups/\n";
        assertEquals("* bob joins\n" + notice, awaitPrinted("§9http"));
    }

    @Test
    public void updateIsFoundOnlyForAHigherVersionInAReadableFeed() {
        Update update = new Update(FEED_URL, "2.3.4");
        assertTrue(update.verify());
        newest = "Soups v2.3.10";
        assertTrue(update.verify());
        newest = "Soups v2.3.4";
        assertFalse(update.verify());
        newest = "Soups v2.3";
        assertFalse(update.verify());
        newest = null;
        assertFalse(update.verify());
        newest = "Soups v2.4";
    }
}
