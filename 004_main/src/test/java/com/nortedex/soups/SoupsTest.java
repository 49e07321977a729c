/*
 * Checks a plug-in where one permission, soups.use.fs, makes a soup click heal by health and feed
 * by hunger together, and where enabled_worlds holds only world. Its reload and workbench commands
 * are checked as well.
 */
package com.nortedex.soups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.ServerFixture;
import org.junit.Test;

public class SoupsTest extends ServerFixture {

    @Test
    public void enableWritesTheConfigAddsBothRecipesAndStartsMetrics() throws Exception {
        assertTrue(awaitFile("plugins/PluginMetrics/stats.log").contains(" Soups 1.0 0"));
        assertEquals(6, savedConfig().getInt("health"));
        assertEquals(4, savedConfig().getInt("hunger"));
        assertEquals(Arrays.asList("world"), savedConfig().getList("enabled_worlds"));
        String crafted = type("join bob", "craft bob CACTUS BOWL CACTUS", "craft bob BOWL INK_SACK:3", "craft bob BOWL INK_SACK");
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rCacti Juice\" [§6The Ultimate PvP Soup]"));
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rChocolate Milk\" [§6The Ultimate PvP Soup]"));
        assertTrue(crafted.contains("No recipe is made of these"));
    }

    @Test
    public void soupHealsAndFeedsThenBecomesABowl() throws Exception {
        type("join bob", "perm bob soups.use.fs", "health bob 10", "food bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(16, 14, Material.BOWL);
        type("hold bob MUSHROOM_SOUP", "health bob 14", "click bob block");
        assertBob(20, 18, Material.BOWL);
    }

    @Test
    public void soupIsKeptWithoutPermissionElsewhereOrPast20Health() throws Exception {
        type("join bob", "health bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(10, 20, Material.MUSHROOM_SOUP);
        type("perm bob soups.use.fs", "world bob world_nether", "click bob air");
        assertBob(10, 20, Material.MUSHROOM_SOUP);
        type("world bob world", "health bob 15", "click bob air");
        assertBob(15, 20, Material.MUSHROOM_SOUP);
        type("hold bob BOWL", "health bob 10", "click bob air");
        assertBob(10, 20, Material.BOWL);
    }

    @Test
    public void reloadRereadsTheConfigForTheNextSoup() throws Exception {
        editConfig("health", 2);
        assertEquals("§eConfiguration file reloaded.\n", type("/soupsreload"));
        type("join bob", "op bob", "health bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(12, 24, Material.BOWL);
        assertEquals("[bob] §eConfiguration file reloaded.\n", type("bob /SRELOAD"));
        assertEquals("[amy] §cYou don't have permission to perform this command.\n", type("join amy", "amy /sreload").split("\n", 2)[1]);
    }

    @Test
    public void workbenchNeedsItsOwnPermission() throws Exception {
        String refused = "[bob] §cYou don't have permission to perform this command.\n";
        type("join bob", "perm bob soups.use.wb");
        assertEquals("* bob opens a workbench\n* bob opens a workbench\n", type("bob /wb", "bob /workbench"));
        type("join amy", "perm amy soups.reload");
        assertEquals(refused.replace("bob", "amy"), type("amy /wb"));
        assertEquals("§cThis command can only be used by a player.\n", type("/wb"));
    }
}
