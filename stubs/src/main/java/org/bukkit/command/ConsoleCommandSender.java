// Stand-in for the Bukkit API: the server console, which holds every permission and prints what it is sent.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public boolean isOp() {
        return true;
    }

    public String getName() {
        return "CONSOLE";
    }
}
