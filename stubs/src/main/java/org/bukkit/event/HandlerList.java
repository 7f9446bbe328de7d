// Stand-in for the Bukkit API: the listeners of one event class, held statically as on a real server.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
    public record RegisteredListener(JavaPlugin plugin, Listener listener, Method method) {
    }

    private static final Map<Class<?>, HandlerList> lists = new ConcurrentHashMap<>();
    private final List<RegisteredListener> listeners = new CopyOnWriteArrayList<>();

    public static HandlerList of(Class<?> eventClass) {
        return lists.computeIfAbsent(eventClass, key -> new HandlerList());
    }

    public static void unregisterAll(JavaPlugin plugin) {
        lists.values().forEach(list -> list.unregister(plugin));
    }

    public void register(RegisteredListener listener) {
        listeners.add(listener);
    }

    public void unregister(JavaPlugin plugin) {
        listeners.removeIf(listener -> listener.plugin() == plugin);
    }

    // A snapshot: listeners that register or unregister while an event is passed on take effect for the next one
    public List<RegisteredListener> getRegisteredListeners() {
        return List.copyOf(listeners);
    }
}
