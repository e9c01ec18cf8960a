package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the server API's ServicesManager: one provider per service type.
 */
public class ServicesManager {

	private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		providers.put(service, provider);
	}

	public <T> T load(Class<T> service) {
		return service.cast(providers.get(service));
	}
}
