// Stand-in for the Bukkit API (not the real one): only what the plug-ins and the stand-in server use.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), RED('c'), YELLOW('e'), BOLD('l'), ITALIC('o'), UNDERLINE('n');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
