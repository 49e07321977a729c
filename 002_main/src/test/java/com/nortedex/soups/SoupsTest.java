/*
 * Checks a plug-in set by capitalised keys: Health, Toggles.Fast_soup.enabled and Soups.*.name.
 * The tests cover enable output, recipes, fast soup with its burp sound and sprint stop, and fast
 * eat. They also cover the world and toggle gates and permissions on the reload and workbench
 * commands.
 */
package com.nortedex.soups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.ServerFixture;
import org.junit.Test;

public class SoupsTest extends ServerFixture {

    @Test
    public void enableWritesTheConfigAddsRecipesNamedFromItAndStartsMetrics() throws Exception {
        assertTrue(awaitFile("plugins/PluginMetrics/stats.log").contains(" Soups 1.1 0"));
        assertEquals(6, savedConfig().getInt("Health"));
        assertTrue(savedConfig().getBoolean("Toggles.Fast_soup.enabled"));
        assertEquals("&rChocolate Milk", savedConfig().getString("Soups.Chocolate.name"));
        String crafted = type("join bob", "craft bob CACTUS BOWL CACTUS", "craft bob BOWL INK_SACK:3");
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rCacti Juice\" [§6The Ultimate PvP Soup]"));
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rChocolate Milk\" [§6The Ultimate PvP Soup]"));
    }

    @Test
    public void fastSoupHealsUpToMaxHealthBurpsAndStopsSprinting() throws Exception {
        String printed = type("join bob", "health bob 10", "food bob 10", "sprint bob", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(16, 10, Material.BOWL);
        assertFalse(player("bob").isSprinting());
        assertTrue(printed.contains("* sound BURP plays in world world"));
        type("health bob 17", "hold bob MUSHROOM_SOUP", "click bob block");
        assertBob(20, 10, Material.BOWL);
    }

    @Test
    public void fastEatFeedsWhenHealthIsFull() throws Exception {
        type("join bob", "food bob 10", "sprint bob", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(20, 14, Material.BOWL);
        assertFalse(player("bob").isSprinting());
    }

    @Test
    public void soupIsKeptInOtherWorldsWhenTogglesAreOffOrForABowl() throws Exception {
        type("join bob", "health bob 10", "food bob 10", "hold bob MUSHROOM_SOUP", "world bob world_nether", "click bob air");
        assertBob(10, 10, Material.MUSHROOM_SOUP);
        editConfig("Toggles.Fast_soup.enabled", false);
        type("/sreload", "world bob world", "click bob air");
        assertBob(10, 14, Material.BOWL);
        editConfig("Toggles.Fast_eat.enabled", false);
        type("/sreload", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(10, 14, Material.MUSHROOM_SOUP);
    }

    @Test
    public void reloadNeedsItsPermission() throws Exception {
        editConfig("Health", 2);
        assertEquals("§eConfiguration file reloaded\n", type("/sreload"));
        type("join bob", "health bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(12, 20, Material.BOWL);
        assertEquals("[bob] §cYou don't have permission to perform this command.\n", type("bob /soupsreload"));
        type("perm bob soups.reload");
        assertEquals("[bob] §eConfiguration file reloaded\n", type("bob /soupsreload"));
    }

    @Test
    public void workbenchIsForPlayersWithItsPermission() throws Exception {
        type("join bob");
        assertEquals("[bob] §cYou don't have permission to perform this command.\n", type("bob /wb"));
        type("perm bob soups.workbench");
        assertEquals("* bob opens a workbench\n", type("bob /workbench"));
        assertEquals("§cThis command can only be used by a player.\n", type("/wb"));
    }
}
