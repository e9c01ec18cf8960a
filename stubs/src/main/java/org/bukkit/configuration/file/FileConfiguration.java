package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for the server API's FileConfiguration: the root section of a configuration file.
 */
public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	protected void setRoot(Map<?, ?> root) {
		map = root == null ? new LinkedHashMap<String, Object>() : textKeys(root);
	}
}
