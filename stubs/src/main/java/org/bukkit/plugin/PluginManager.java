// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.put(method, listener);
	}
	
	// Each handler whose parameter is exactly the event's class gets it, as in per-event handler lists.
	public <T extends Event> T callEvent(T event) throws Exception {
		// A handler's exception escapes here, wrapped; Bukkit logs it and still calls the rest.
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
			if (handler.getKey().getParameterTypes()[0] == event.getClass())
				handler.getKey().invoke(handler.getValue(), event);
		return event;
	}

}
