package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for the server API's chat colours, those the plugin names: each prints as the colour
 * character and its code.
 */
public enum ChatColor {
	GOLD('6'), BLUE('9'), GREEN('a'), RED('c');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private static final Pattern STRIP = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] {COLOR_CHAR, code});
	}

	/**
	 * Turns altColorChar followed by a colour code into the colour character and that code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] b = text.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}

	public static String stripColor(String text) {
		return text == null ? null : STRIP.matcher(text).replaceAll("");
	}
}
