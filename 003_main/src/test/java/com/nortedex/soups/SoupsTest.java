/*
 * Checks a plug-in set by the Health, Hunger and Toggles.*.Enabled keys and driven through /soups
 * subcommands. The tests cover enable output and recipes, heal then feed, the world gate and help
 * text. They also cover reload, sethealth and sethunger, the two toggles, workbench, unknown
 * subcommands and who is refused.
 */
package com.nortedex.soups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.ServerFixture;
import org.junit.Test;

public class SoupsTest extends ServerFixture {

    private static final String REFUSED = "[bob] §cYou don't have permission to perform this command.\n";

    @Test
    public void enableWritesTheConfigAddsRecipesNamedFromItAndStartsMetrics() throws Exception {
        assertTrue(awaitFile("plugins/PluginMetrics/stats.log").contains(" Soups 2.0 0"));
        assertTrue(savedConfig().getBoolean("Toggles.Fast_eat.Enabled"));
        assertEquals(4, savedConfig().getInt("Hunger"));
        String crafted = type("join bob", "craft bob CACTUS BOWL CACTUS", "craft bob BOWL INK_SACK:3");
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rCacti Juice\" [§6The Ultimate PvP Soup]"));
        assertTrue(crafted.contains("* bob crafts MUSHROOM_SOUP \"§rChocolate Milk\" [§6The Ultimate PvP Soup]"));
    }

    @Test
    public void fastSoupHealsUpToMaxHealthAndFastEatFeeds() throws Exception {
        type("join bob", "health bob 17", "food bob 10", "sprint bob", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(20, 10, Material.BOWL);
        assertFalse(player("bob").isSprinting());
        type("sprint bob", "hold bob MUSHROOM_SOUP", "click bob block");
        assertBob(20, 14, Material.BOWL);
        assertFalse(player("bob").isSprinting());
        type("world bob world_nether", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(20, 14, Material.MUSHROOM_SOUP);
    }

    @Test
    public void helpNamesThePlugInAndItsVersion() throws Exception {
        String help = type("/soups");
        assertTrue(help.startsWith("§e:-:-:-:-:-:-:-:-:-:-:-:-:-:-:-: §cSoups v2.0 "));
        assertTrue(help.contains("§2fsenabled§f: §7toggles fast-souping §3§o{true/false}"));
    }

    @Test
    public void reloadNeedsItsPermissionOrOp() throws Exception {
        editConfig("Hunger", 1);
        assertEquals("§eConfiguration file reloaded\n[Soups] CONSOLE reloaded configuration file.\n", type("/soups reload"));
        type("join bob", "food bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(20, 11, Material.BOWL);
        assertEquals(REFUSED, type("bob /soups reload"));
        type("op bob");
        assertTrue(type("bob /soups reload").startsWith("[bob] §eConfiguration file reloaded\n"));
    }

    @Test
    public void setHealthAndHungerAreSavedAndUsedByTheNextSoup() throws Exception {
        assertEquals("§7§oHealth regeneration has been set to:§c 3\n", type("/soups sethealth 3"));
        assertEquals("§7§oHunger regeneration has been set to:§c 5\n", type("/soups sethunger 5"));
        assertEquals(3, savedConfig().getInt("Health"));
        assertEquals(5, savedConfig().getInt("Hunger"));
        type("join bob", "health bob 10", "food bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(13, 10, Material.BOWL);
        type("hold bob MUSHROOM_SOUP", "health bob 20", "click bob air");
        assertBob(20, 15, Material.BOWL);
        assertEquals("§3Not enough arguments! §cPlease type in a number\n", type("/soups sethealth"));
        assertEquals("§3Not enough arguments! §cPlease type in a number\n", type("/soups sethealth many"));
        assertEquals(REFUSED, type("bob /soups sethunger 2"));
    }

    @Test
    public void togglesAreSavedAndFollowedByTheListener() throws Exception {
        assertEquals("§7§oFast_soup has been §4Disabled\n", type("/soups fsenabled false"));
        assertEquals("§7§oFast_eat has been §4Disabled\n", type("/soups feenabled FALSE"));
        assertFalse(savedConfig().getBoolean("Toggles.Fast_soup.Enabled"));
        type("join bob", "health bob 10", "food bob 10", "hold bob MUSHROOM_SOUP", "click bob air");
        assertBob(10, 10, Material.MUSHROOM_SOUP);
        assertEquals("§7§oFast_eat has been §2Enabled\n", type("/soups feenabled true"));
        type("click bob air");
        assertBob(10, 14, Material.BOWL);
        assertEquals("§cPlease type in §7/soups fsenabled §3§otrue §7or §3§ofalse\n", type("/soups fsenabled maybe"));
        assertEquals("§3Not enough arguments! §cPlease type §7/soups feenabled §3§otrue §7or §3§ofalse\n", type("/soups feenabled"));
    }

    @Test
    public void workbenchAndUnknownSubcommands() throws Exception {
        type("join bob");
        assertEquals(REFUSED, type("bob /wb"));
        type("perm bob soups.workbench");
        assertEquals("* bob opens a workbench\n", type("bob /workbench"));
        assertEquals("§cThis command can only be used by a player.\n", type("/wb"));
        assertEquals("§cWrong subcommand! §3§oPlease type §7§o/soups §3§ofor more info!\n", type("/soups bake"));
    }
}
