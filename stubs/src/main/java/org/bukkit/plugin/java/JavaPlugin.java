package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the server API's JavaPlugin: a plugin's name, its plugin.yml, its data folder
 * plugins/name, its config.yml there and a logger that prints "[name] message".
 */
public abstract class JavaPlugin implements Plugin {

	private String name;
	private FileConfiguration description;
	private FileConfiguration config;
	private Logger logger;

	/**
	 * Done by the server before the plugin is enabled.
	 */
	public final void init(final String name, FileConfiguration description) {
		this.name = name;
		this.description = description;
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	/**
	 * The command this plugin's plugin.yml declares under that name, or null.
	 */
	public Command getCommand(String command) {
		ConfigurationSection section = description.getConfigurationSection("commands." + command);
		return section == null ? null : new Command(command, section.getString("usage", ""));
	}

	/**
	 * Copies the config.yml that the plugin ships into its data folder, unless one is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				getDataFolder().mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads config.yml from the data folder, or the shipped one when there is none.
	 */
	public void reloadConfig() {
		File file = new File(getDataFolder(), "config.yml");
		try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getClassLoader().getResourceAsStream("config.yml");
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			config = YamlConfiguration.loadConfiguration(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
