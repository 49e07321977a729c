// Stand-in for the Bukkit API: something that happens on the server and is handed to listeners.
package org.bukkit.event;

public abstract class Event {
}
