package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for Bukkit's JavaPlugin, the Minecraft server's base class of a plugin: it keeps the plugin's config.yml in
 * plugins/NAME/ as the server does. Only the members this project calls.
 * 
 */
public class JavaPlugin {
	/** The plugin's config.yml in its data folder */
	private final File configFile = new File("plugins/" + getClass().getSimpleName(), "config.yml");

	/** The plugin's logger, held here so that its handlers stay */
	private final Logger logger = Logger.getLogger(getClass().getSimpleName());

	/** The config, loaded when first asked for */
	private FileConfiguration config;

	/** Called by the server when it enables the plugin */
	public void onEnable() {
	}

	/** Called by the server when it disables the plugin */
	public void onDisable() {
	}

	/** Gets the plugin's logger */
	public Logger getLogger() {
		return logger;
	}

	/** Copies the plugin's config.yml resource to the data folder unless the file is there */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** Gets the config, loading it from the data folder the first time */
	public FileConfiguration getConfig() {
		if (config == null) {
			// A missing config.yml throws here, unlike Bukkit, which gives an empty config with
			// the jar's defaults.
			config = new FileConfiguration(configFile);
		}
		return config;
	}

	/** Writes the config back to the data folder */
	public void saveConfig() {
		getConfig().save(configFile);
	}
}
