/*
 * Runs a Minecraft server plugin that filters chat, greets joining players with a configurable
 * message of the day, and answers prefixed commands for spawn, teleport, healing, feeding and
 * config management. The plugin's config file holds all of its settings: the blocked word list,
 * the MOTD and the saved spawn coordinates. Commands that change a setting write it and then
 * persist it with saveConfig. onEnable must run first, since it seeds the config with defaults and
 * registers this class as its own event listener. onCommand checks each command name in turn, and
 * each branch checks its own permission node before acting.
 */
package me.welberix;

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

/**
 * Serves as both the plugin entry point and the listener for chat and join events.
 */
public class Main extends JavaPlugin implements Listener {
	
	//Anti-profanity word filter
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		// Splits only on single spaces, so a blocked word matches only when it stands alone as an
		// exact, case-sensitive token; for "bad!" the token is "bad!", which does not match an
		// entry "bad".
		for( String word : e.getMessage().split( " " ) ) {
			// The list is read from the config for every token, so edits picked up by a reload
			// apply to the next message.
			if( getConfig().getStringList( "wordblock" ).contains( word ) ) {
				// Cancelling drops the whole message for everyone; the loop stops at the first hit
				// so the sender is warned only once.
				e.setCancelled( true );
				e.getPlayer().sendMessage( ChatColor.RED + "The chat filter detected a blocked word in your message." );
				e.getPlayer().sendMessage( "" + ChatColor.AQUA + ChatColor.ITALIC + "If you believe this is a mistake, contact the server admins." );
				break;
			}
		}
	}
	
	//MOTD showing
	@EventHandler
	public void onPlayerJoin( PlayerJoinEvent e ) {
		Player player = e.getPlayer();
		// Reads the MOTD fresh on each join, so a change made with rsetmotd shows to the next
		// player without a restart.
		player.sendMessage( ChatColor.YELLOW + getConfig().getString( "motd" ) );
	}

	//Events on enabled and disabled
	@Override
	public void onEnable() {
		// Copies defaults from the bundled config into the loaded one, and saving writes them to
		// disk, so keys such as the word list and MOTD exist on first run.
		getConfig().options().copyDefaults( true );
		saveConfig();
		// Without this registration neither event handler would fire.
		getServer().getPluginManager().registerEvents( this , this );
		getLogger().info( "Radiation Seven Plugin was enabled." );
	}

	@Override
	public void onDisable() {
		getLogger().info( "Radiation Seven Plugin was disabled." );
	}
	
	//Commands
	@Override
	public boolean onCommand ( CommandSender sender , Command cmd , String label , String[] args ) {
		
		//lastdamage command
		if( cmd.getName().equals( "rld" ) && sender instanceof Player ) {
			
			// Each branch checks its own permission first and returns early, so nothing after the
			// check runs for a sender without it.
			if( !sender.hasPermission( "radiation.lastdamage" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			Player player = (Player) sender;
			// This branch does not return, so control falls through the remaining name checks,
			// none of which match, to the final return.
			player.sendMessage( ChatColor.YELLOW + "Your last damage was: " + player.getLastDamage() );
		}
		
		//Reload plugin config
		if ( cmd.getName().equalsIgnoreCase( "rconfigrl" ) ) {
			
			if( !sender.hasPermission( "radiation.reloadconfig" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			// Rereads the file from disk, discarding any in-memory changes that were not saved.
			this.reloadConfig();
			sender.sendMessage( ChatColor.YELLOW + "RadiationSeven config reloaded." );

		}
			
		//Teleport to spawn
		if( cmd.getName().equalsIgnoreCase( "rspawn" ) && sender instanceof Player ) {
			
			if( !sender.hasPermission( "radiation.spawn" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			// The section exists only after rspawnset has written spawn.world and the coordinates.
			if( getConfig().getConfigurationSection( "spawn" ) == null ) {
				sender.sendMessage( ChatColor.RED + "The Spawn has not been set." );
				return true;
			}
			
			Player p = (Player)sender;
			World w = Bukkit.getServer().getWorld( getConfig().getString( "spawn.world" ) );
			double x = getConfig().getDouble( "spawn.x" );
			double y = getConfig().getDouble( "spawn.y" );
			double z = getConfig().getDouble( "spawn.z" );
			// Only the position is stored, so the teleport uses a yaw and pitch of zero rather
			// than the facing the spawn was set with.
			p.teleport( new Location( w , x , y, z ) );
		}
			
		//Set spawn
		if( cmd.getName().equalsIgnoreCase( "rspawnset" ) && sender instanceof Player ) {
			
			if( !sender.hasPermission( "radiation.spawnset" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			Player p = ( Player ) sender;
			// Stores the world by name so it can be resolved again after a restart; rspawn reads
			// these same four keys.
			getConfig().set( "spawn.world" , p.getLocation().getWorld().getName() );
			getConfig().set( "spawn.x" , p.getLocation().getX() );
			getConfig().set( "spawn.y" , p.getLocation().getY() );
			getConfig().set( "spawn.z" , p.getLocation().getZ() );
			// Saving at once keeps the spawn across restarts and across a later config reload,
			// which would otherwise discard it.
			saveConfig();
			p.sendMessage( ChatColor.YELLOW + "Spawn set." );
			return true;
		}
			
		//Teleport to other players
		if ( cmd.getName().equalsIgnoreCase( "rtp" ) && sender instanceof Player ) {
			
			if( !sender.hasPermission( "radiation.tp" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			if ( args.length == 0 ) {
				sender.sendMessage( ChatColor.RED + "Specify a player." );
				return true;
			}
			
			// Resolves an online player by name; the result is null when no online player matches.
			Player target = Bukkit.getServer().getPlayer( args[0] );
			
			if( target == null ) {
				sender.sendMessage( ChatColor.RED + "Invalid user." );
				return true;
			}
			
			Player p = (Player)sender;
			// Moves the sender to the target's location at this moment; it does not follow the
			// target afterwards.
			p.teleport( target );
			sender.sendMessage( ChatColor.YELLOW + "Teleported to " + ChatColor.AQUA + target.getName() + ChatColor.YELLOW + "." );
			target.sendMessage( ChatColor.AQUA + sender.getName() + ChatColor.YELLOW + " teleported to you." );
			return true;
		}
					
		//MOTD Command
		if( cmd.getName().equalsIgnoreCase( "rmotd" ) ) {

			if( !sender.hasPermission( "radiation.viewmotd" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			sender.sendMessage( ChatColor.YELLOW + getConfig().getString( "motd" ) );
			return true;
		}
				
		//Set MOTD Command
		if( cmd.getName().equalsIgnoreCase( "rsetmotd" ) ) {
			
			if( !sender.hasPermission( "radiation.setmotd" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			if( args.length == 0 ) {
				sender.sendMessage( ChatColor.RED + "Specify a message." );
				return true;
			}
			
			// Appends a space after every argument, so args "Hello" and "world" give "Hello world
			// " with a trailing space.
			StringBuilder builder = new StringBuilder();
			
			for( int i = 0 ; i < args.length ; i++ ) {
				builder.append( args[i] + " " );
			}
			
			String motd = builder.toString();
			// Overwrites the key used by both the join greeting and rmotd, then saves so the text
			// survives a reload.
			getConfig().set( "motd" , motd );
			saveConfig();
			sender.sendMessage( ChatColor.YELLOW + "MOTD successfully set to: " + motd );
			return true;
		}
			
		//Version command
		if( cmd.getName().equalsIgnoreCase( "rversion" ) && sender instanceof Player ) {
			
			if( !sender.hasPermission( "radiation.version" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			sender.sendMessage( ChatColor.YELLOW + "You are running Radiation7, Version " + ChatColor.AQUA + ChatColor.BOLD + "1.0 " + ChatColor.YELLOW + "created by " + ChatColor.RED + ChatColor.BOLD + "SampleAuthor" + ChatColor.YELLOW + "." );
		}
		
		//Heal command
		if( cmd.getName().equalsIgnoreCase( "rheal" ) ) {

			if( !sender.hasPermission( "radiation.heal" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
			
			// With no argument the sender heals themself to a fixed health of 20; with one, the
			// named player is healed and both sides are told.
			if( args.length == 0 ) {
				Player player = (Player)sender;
				player.setHealth( 20d );
				player.playSound( player.getLocation() , Sound.GLASS, 1f , 1f );
				player.sendMessage( ChatColor.YELLOW + "You have been healed." );
				return true;
			}
			
			Player target = Bukkit.getServer().getPlayer( args[0] );
			
			if( target == null ) {
				sender.sendMessage( ChatColor.RED + "Could not find player!" );
				return true;
			}
			
			target.setHealth( 20d );
			target.playSound( target.getLocation() , Sound.GLASS, 1f , 1f );
			target.sendMessage( ChatColor.YELLOW + "You have been healed." );
			sender.sendMessage( ChatColor.RED + target.getName() + ChatColor.YELLOW + " was healed."  );
		}
			
		//Feed command
		if( cmd.getName().equalsIgnoreCase( "rfeed" ) ) {
				
			if( !sender.hasPermission( "radiation.feed" ) ) {
				sender.sendMessage( ChatColor.RED + "You have insufficient permissions." );
				return true;
			}
				
			// Follows the same shape as the heal branch: no argument feeds the sender, otherwise
			// the named online player is fed, with the food level set to 20.
			if( args.length == 0 ) {
				Player player = (Player)sender;
				player.setFoodLevel( 20 );
				player.playSound( player.getLocation() , Sound.EAT, 1f , 1f );
				player.sendMessage( ChatColor.YELLOW + "You have been fed." );
				return true;
			}
				
			Player target = Bukkit.getServer().getPlayer( args[0] );
				
			if( target == null ) {
				sender.sendMessage( ChatColor.RED + "Could not find player!" );
				return true;
			}
			
			target.setFoodLevel( 20 );
			target.playSound( target.getLocation() , Sound.EAT, 1f , 1f );
			target.sendMessage( ChatColor.YELLOW + "You have been fed." );
			sender.sendMessage( ChatColor.RED + target.getName() + ChatColor.YELLOW + " was fed."  );
		}
		
	// Returning true on every path means Bukkit never prints the command's usage text.
	return true;
	}
	
}
