// Stand-in for a Minecraft server (not the real one): it loads plug-in jars, has one world and the
// players typed in at its console, and routes their chat and commands to the plug-ins.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File pluginsFolder;
	private final PrintStream out;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println(ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.server = this;
	}

	/** Usage: java -jar stubs.jar PLUGIN.jar... then console lines on standard input until "stop". */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.console(line);
		}
		server.console("stop");
	}

	/** Loads the plug-in in a jar (or a classes folder) as its plugin.yml says, and enables it. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		FileConfiguration description = new FileConfiguration(loader.findResource("plugin.yml").openStream());
		String name = description.getString("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		plugin.init(this, new File(pluginsFolder, name), loader.findResource("config.yml"), logger);
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if (declared != null) {
			for (Object label : declared.keySet()) {
				// Only the labels under commands are registered; aliases declared in plugin.yml
				// are not, unlike Bukkit, which registers them too.
				commands.put(label.toString().toLowerCase(), plugin);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	/**
	 * Runs one console line: "join NAME [X Y Z]", "op NAME", "damage NAME AMOUNT", "NAME: /LABEL ARGS",
	 * "NAME: TEXT", "stop", or else "LABEL ARGS" as a command of the console.
	 */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		int colon = line.indexOf(": ");
		try {
			if (colon > 0 && !line.substring(0, colon).contains(" ")) {
				Player player = online(line.substring(0, colon));
				String text = line.substring(colon + 2);
				if (text.startsWith("/")) {
					dispatch(player, text.substring(1));
				} else {
					chat(player, text);
				}
			} else if (words[0].equals("join")) {
				Location at = words.length < 5 ? new Location(world, 0, 64, 0)
						: new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				Player player = new Player(words[1], at, out);
				players.put(player.getName(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("op")) {
				online(words[1]).setOp(true);
			} else if (words[0].equals("damage")) {
				online(words[1]).damage(Double.parseDouble(words[2]));
			} else if (words[0].equals("stop")) {
				for (JavaPlugin plugin : plugins) {
					plugin.onDisable();
				}
			} else if (!words[0].isEmpty()) {
				dispatch(console, line.trim());
			}
		} catch (RuntimeException e) {
			out.println("An internal error occurred: " + e);
		}
	}

	private Player online(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " is online.");
		}
		return player;
	}

	private void dispatch(CommandSender sender, String text) {
		String[] words = text.split(" +");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if (plugin == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		// The boolean onCommand returns is dropped here; in Bukkit a false result makes the server
		// send the command's usage text.
		plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			out.println("<" + player.getName() + "> " + message);
		}
	}

	/** An online player by its name or, failing that, by the start of its name, ignoring case. */
	public Player getPlayer(String name) {
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		// Unlike Bukkit, which picks the closest prefix match by name length, this pass returns
		// the first player in join order whose name starts with the text.
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
