/*
 * Handles chat filtering, a join greeting and a set of slash commands for a Bukkit server, all
 * backed by the plugin's config file. onEnable writes the default config values and registers this
 * object as its own listener, so the two event handlers only fire after it has run. onCommand
 * checks the command name against each known command in turn. The matching branch checks a
 * permission and then acts on the sender or on a player named in the first argument. The spawn
 * point and MOTD live in the config, so /rspawnset and /rsetmotd change what /rspawn, /rmotd and
 * the join message show.
 */
package me.welberix;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	
	HashMap<Player,Player> tpa = new HashMap<Player,Player>();

	@EventHandler
	public void onPlayerChat(final AsyncPlayerChatEvent e){
		// Splitting on single spaces makes each token an exact, case-sensitive match against the
		// list. "bad" is caught, but "bad!" or "Bad" is only caught if it is itself a list entry.
		for(String word : e.getMessage().split(" ")){
		    
		    // The list is read from the config for each word, so a /rconfigrl reload applies to
		    // the next chat message.
		    if(getConfig().getStringList("wordblock").contains(word)){
		        // Cancelling stops the message from being broadcast. The return below sends the
		        // warning once, even when several blocked words appear.
		        e.setCancelled(true);
		        e.getPlayer().sendMessage(ChatColor.RED+"The chat filter detected a blocked word in your message.");
		        e.getPlayer().sendMessage(""+ChatColor.AQUA+ChatColor.ITALIC+"If you believe this is a mistake, contact the server admins.");
		        return;
		    }
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player player = e.getPlayer();
		
		// The config is read on each join, so a MOTD changed with /rsetmotd shows to the next
		// player who joins, with no restart.
		player.sendMessage(ChatColor.YELLOW+ getConfig().getString("motd"));
		
	}
	
	public void onEnable(){
		// With copyDefaults on, keys from the bundled default config are added where the saved
		// file lacks them, and saveConfig writes the merged result to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		// The same object is both the plugin and the listener. Without this call the @EventHandler
		// methods never run.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		

		getLogger().info("Radiation Seven Plugin was enabled.");
	}

	public void onDisable(){
		getLogger().info("Radiation Seven Plugin was disabled.");
	}


	/**
	 * Each command is a separate if on the command name. Branches that do not return fall through
	 * the remaining checks, which all fail, to the final return true. Returning true keeps Bukkit
	 * from printing the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		
		//Help command.
		if(cmd.getName().equalsIgnoreCase("rhelp")){
			if(!sender.hasPermission("radiation.help")){
				sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
					return true;
			}
			sender.sendMessage(""+ChatColor.AQUA+ChatColor.UNDERLINE+"Radiation Help Page");
			sender.sendMessage(ChatColor.YELLOW+"/rsuicide " +ChatColor.GOLD+ "- Kill yourself.");
			sender.sendMessage(ChatColor.YELLOW+"/rkill [player] "+ChatColor.GOLD+"- Kill a player.");
			sender.sendMessage(ChatColor.YELLOW+"/rtp [player] "+ChatColor.GOLD+"- Teleport to a player.");
			sender.sendMessage(ChatColor.YELLOW+"/rversion "+ChatColor.GOLD+"- View your current version.");
			sender.sendMessage(ChatColor.YELLOW+"/rspawnset "+ChatColor.GOLD+"- Set the spawn.");
			sender.sendMessage(ChatColor.YELLOW+"/rspawn "+ChatColor.GOLD+"- Teleport to spawn.");
			sender.sendMessage(ChatColor.YELLOW+"/rhelp "+ChatColor.GOLD+"- View this page.");
			sender.sendMessage(ChatColor.YELLOW+"/rheal "+ChatColor.GOLD+"- Heal a player.");
			sender.sendMessage(ChatColor.YELLOW+"/rfeed "+ChatColor.GOLD+"- Feed a player.");
			sender.sendMessage(ChatColor.YELLOW+"/rld "+ChatColor.GOLD+"- View your last damage.");
			sender.sendMessage(ChatColor.YELLOW+"/rmotd " + ChatColor.GOLD+"- View the MOTD.");
			sender.sendMessage(ChatColor.YELLOW+"/rsetmotd " + ChatColor.GOLD+"- Set the MOTD.");
			sender.sendMessage(ChatColor.YELLOW+"/rconfigrl " + ChatColor.GOLD+"- Reload the config file.");

			return true;
		}
		// Only players get in. For the console the branch is skipped, and the method still returns
		// true without a message.
		if(cmd.getName().equalsIgnoreCase("rld") && sender instanceof Player){
			if(!sender.hasPermission("radiation.lastdamage")){
				sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
				return true;
				}
				Player player = (Player)sender;
				player.sendMessage(ChatColor.YELLOW+"Your last damage was: "+player.getLastDamage());
			}
		// reloadConfig rereads the file from disk, so manual edits to "motd", "wordblock" or
		// "spawn" take effect without a restart.
		if(cmd.getName().equalsIgnoreCase("rconfigrl")){
			if(!sender.hasPermission("radiation.reloadconfig")){
				sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
				return true;
				}
				reloadConfig();
				sender.sendMessage(ChatColor.YELLOW+"RadiationSeven config reloaded."); 
			}
		
		//Spawn command.
		if(cmd.getName().equalsIgnoreCase("rspawn") && sender instanceof Player){
			if(!sender.hasPermission("radiation.spawn")){
				sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
					return true;
			}
			// The "spawn" section exists only after /rspawnset has run at least once, or if the
			// file defines it by hand.
			if(getConfig().getConfigurationSection("spawn") == null){
				sender.sendMessage(ChatColor.RED+"The Spawn has not been set.");
				return true;
			}
			Player p = (Player)sender;
			World world = Bukkit.getServer().getWorld(getConfig().getString("spawn.world"));
			double x = getConfig().getDouble("spawn.x");
			double y = getConfig().getDouble("spawn.y");
			double z = getConfig().getDouble("spawn.z");
			
			// The Location is built without yaw and pitch, so they default to 0 and the player
			// arrives facing a fixed direction, whatever way the spawn setter was facing.
			p.teleport(new Location(world, x, y, z));
		}
		//Spawn Set command.
		if(cmd.getName().equalsIgnoreCase("rspawnset") && sender instanceof Player){
			if(!sender.hasPermission("radiation.spawnset")){
				sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
					return true;
			}
			
			Player p = (Player)sender;
			// Only the world name and the x/y/z coordinates are stored, which is exactly what
			// /rspawn reads back.
			getConfig().set("spawn.world", p.getLocation().getWorld().getName());
			getConfig().set("spawn.x", p.getLocation().getX());
			getConfig().set("spawn.y", p.getLocation().getY());
			getConfig().set("spawn.z", p.getLocation().getZ());
			// Saving at once keeps the spawn across restarts and reloads.
			saveConfig();
			p.sendMessage(ChatColor.YELLOW+ "Spawn set.");
			return true;
		
			}
		//rtp command.
		if((cmd.getName().equalsIgnoreCase("rtp")) && sender instanceof Player){
			if(!sender.hasPermission("radiation.tp")){
				sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
					return true;
			}
			if(args.length == 0){
				sender.sendMessage(ChatColor.RED+"Specify a player.");
				return true;
			}
	// Looks up an online player by name, giving null when none matches.
	Player target = Bukkit.getServer().getPlayer(args[0]);
			// The self-check comes before the null check, so it needs its own null guard. Steve
			// running "/rtp Steve" gets the refusal instead of a teleport.
			if(target != null && sender.getName().equals(target.getName())){
				sender.sendMessage(ChatColor.RED+"You can't teleport to yourself!");
				return true;
			}
			if(target == null){
				sender.sendMessage(ChatColor.RED+"Invalid user.");
				return true;
			}
			
			Player p = (Player)sender;
			p.teleport(target);
			sender.sendMessage(ChatColor.YELLOW+"Teleported to "+ ChatColor.AQUA+target.getName()+ChatColor.YELLOW+".");
			target.sendMessage(ChatColor.AQUA+sender.getName()+ChatColor.YELLOW+" teleported to you.");
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("rmotd")){
			if(!sender.hasPermission("radiation.viewmotd")){
			sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
			return true;
			}
			
		
			
			sender.sendMessage(ChatColor.YELLOW + getConfig().getString("motd"));
			
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("rsetmotd")){
			if(!sender.hasPermission("radiation.setmotd")){
				sender.sendMessage(ChatColor.RED+ "You have insufficient permissions.");
				return true;
				}
			if(args.length == 0){
				sender.sendMessage(ChatColor.RED+"Specify a message.");
				return true;
				}
			// Each argument is appended with a space after it. "/rsetmotd Hello world" stores
			// "Hello world " with a trailing space.
			StringBuilder builder = new StringBuilder();
			for(int i = 0; i < args.length; i++){
				builder.append(args[i]+" ");
				}
				String motd = builder.toString();
						// Stored under the same "motd" key that the join handler and /rmotd read.
						getConfig().set("motd", motd);
				saveConfig();
					sender.sendMessage(ChatColor.YELLOW+ "MOTD successfully set to: "+motd);
				return true;
			}
		
		
//Version 
if((cmd.getName().equalsIgnoreCase("rversion")) && sender instanceof Player){
	if(!sender.hasPermission("radiation.version")){
		sender.sendMessage(ChatColor.RED+ "You have insufficient permissions.");
		return true;
	}
	// The version text is fixed in the message rather than read from plugin metadata.
	sender.sendMessage(ChatColor.YELLOW + "You are running Radiation7, Version "+ChatColor.AQUA+ChatColor.BOLD+"1.0 "+ChatColor.YELLOW +"created by "+ChatColor.RED+ChatColor.BOLD+"SampleMaker"+ChatColor.YELLOW+".");
	
	
	
	
		
}


if(cmd.getName().equalsIgnoreCase("rheal")){
	if(!sender.hasPermission("radiation.heal")){
		sender.sendMessage(ChatColor.RED + "You have insufficient permissions.");
		return true;
		}
			// With no argument the sender heals themselves. 20 is full health at the default
			// maximum of 20 (ten hearts).
			if(args.length == 0){
				Player player = (Player)sender;
				player.setHealth(20);
				player.playSound(player.getLocation(), Sound.GLASS, 1.0F, 1.0F);
				player.sendMessage(ChatColor.YELLOW + "You have been healed.");
				return true;
	}
			// Unlike /rtp and /rkill, naming yourself is allowed here and heals you through this
			// path.
			Player target = Bukkit.getServer().getPlayer(args[0]);
				if(target == null){
					sender.sendMessage(ChatColor.RED+ "Could not find player!");
					return true;
					}
					target.setHealth(20);
					target.playSound(target.getLocation(), Sound.GLASS, 1.0F, 1.0F);
					target.sendMessage(ChatColor.YELLOW + "You have been healed.");
					sender.sendMessage(ChatColor.RED +target.getName()+ ChatColor.YELLOW+ " was healed.");
					
}

if(cmd.getName().equalsIgnoreCase("rkill")){
	if(!sender.hasPermission("radiation.kill")){
		sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
		return true;
	}
	if(args.length == 0){
		sender.sendMessage(ChatColor.RED+"Specify a player.");
		return true;
		
	
	}
	Player target = Bukkit.getServer().getPlayer(args[0]);
		// Self-targeting is refused before the null check, the same way /rtp does it.
		if(target != null && sender.getName().equals(target.getName())){
			sender.sendMessage(ChatColor.YELLOW + "You cannot kill yourself!");
			return true;
			}
				if(target == null){
					sender.sendMessage(ChatColor.RED + "Could not find player "+args[0]+".");
					return true;
					}
						// Health 0 kills the target, and normal death handling follows.
						target.setHealth(0);
						target.playSound(target.getLocation(), Sound.ENDERMAN_DEATH, 1.0F, 1.0F);
						target.sendMessage(ChatColor.YELLOW + "You were killed by " + sender.getName());
						sender.sendMessage(ChatColor.YELLOW + "You killed " + target.getName());

}
if(cmd.getName().equalsIgnoreCase("rsuicide") && sender instanceof Player){
	if(!sender.hasPermission("radiation.suicide")){
		sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
			return true;
	}
	Player player = (Player)sender;
	player.sendMessage(ChatColor.YELLOW + "I've had enough of life..");
	player.sendMessage(ChatColor.RED + "You killed yourself.");
	// The messages go out before health drops to 0, so they arrive before the death.
	player.setHealth(0);
	player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 1.0F, 1.0F);
	
	
}
if(cmd.getName().equalsIgnoreCase("rfeed")){
	if(!sender.hasPermission("radiation.feed")){
		sender.sendMessage(ChatColor.RED+"You have insufficient permissions.");
			return true;
	}
	// As with /rheal, no argument means the sender. 20 is a full hunger bar.
	if(args.length == 0){
		Player player = (Player)sender;
		player.setFoodLevel(20);
		player.playSound(player.getLocation(), Sound.EAT, 1.0F, 1.0F);
		player.sendMessage(ChatColor.YELLOW + "You have been fed.");
		return true;
		
		}
				Player target = Bukkit.getServer().getPlayer(args[0]);
					if(target == null){
						sender.sendMessage(ChatColor.RED + "Could not find player!");
						return true;
						}
						target.setFoodLevel(20);
						target.playSound(target.getLocation(), Sound.EAT, 1.0F, 1.0F);
						target.sendMessage(ChatColor.YELLOW + "You have been fed.");
						// The target's name is shown in red, followed by the confirmation text in
						// yellow.
						sender.sendMessage(ChatColor.RED +target.getName()+ ChatColor.YELLOW+ " was fed.");

}
// Reached by branches that do not return and by any command name not matched above.
return true;
}
}
