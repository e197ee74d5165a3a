// Stand-in for the Bukkit API (not the real one): only what the plug-ins and the stand-in server use.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private Server server;
	private File configFile;
	private URL defaults;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server before onEnable: defaults is the config.yml inside the plug-in's jar, or null. */
	public final void init(Server server, File dataFolder, URL defaults, Logger logger) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.defaults = defaults;
		this.logger = logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile.exists() ? new FileInputStream(configFile) : null);
			if (defaults != null) {
				config.setDefaults(new FileConfiguration(defaults.openStream()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}
}
