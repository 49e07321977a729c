// Stand-in for the Bukkit API: a world by name, which prints the sounds played in it.
package org.bukkit;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("* sound " + sound + " plays in world " + name + " (volume " + volume + ", pitch " + pitch + ")");
    }
}
