// Stand-in for the Bukkit API: the loaded plug-ins by name, and the event handlers they register.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Handler> handlers = new ArrayList<Handler>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Collection<Plugin> getPlugins() {
        return new ArrayList<Plugin>(plugins.values());
    }

    /** Registers each method marked @EventHandler, private ones too. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only the listener class's own declared methods are scanned here, so inherited handlers
        // are missed, whereas Bukkit also takes inherited public ones.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler mark = method.getAnnotation(EventHandler.class);
            if (mark != null && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, mark));
            }
        }
    }

    public void unregisterEvents(Plugin plugin) {
        for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) {
                it.remove();
            }
        }
    }

    /** Calls the handlers that take this event, by priority and then in the order they came. */
    public void callEvent(Event event) {
        List<Handler> called = new ArrayList<Handler>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                called.add(handler);
            }
        }
        // The handler's ignoreCancelled flag is never checked here, so unlike Bukkit a cancelled
        // event still reaches those handlers.
        called.sort((a, b) -> a.mark.priority().compareTo(b.mark.priority()));
        for (Handler handler : called) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                        + " to " + handler.plugin.getDescription().getName(), e);
            }
        }
    }

    private static final class Handler {

        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler mark;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler mark) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.mark = mark;
        }
    }
}
