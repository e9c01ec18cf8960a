package me.EvlaLin.mage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import host.ConsoleHost;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the console host on the built plugin jar before each test, with the shipped config.yml,
 * and gives what input lines print.
 */
public abstract class HostTest {

	protected ConsoleHost host;
	protected Main main;
	protected String startOutput;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		new File("plugins/MageSpells/config.yml").delete();
		host = new ConsoleHost();
		main = (Main) host.load(new File(System.getProperty("plugin.jar")));
		startOutput = output();
	}

	/**
	 * Starts again with the shipped config.yml changed: each pair of arguments is a text and its
	 * replacement.
	 */
	protected void restartWithConfig(String... replacements) throws Exception {
		Path config = Paths.get("plugins/MageSpells/config.yml");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		for (int i = 0; i < replacements.length; i += 2) {
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		Files.write(config, text.getBytes(StandardCharsets.UTF_8));
		host = new ConsoleHost();
		main = (Main) host.load(new File(System.getProperty("plugin.jar")));
		startOutput = output();
	}

	@After
	public void stop() {
		System.setOut(stdout);
	}

	/**
	 * Runs the console host's input lines and gives what they printed.
	 */
	protected String run(String... lines) throws UnsupportedEncodingException {
		out.reset();
		for (String line : lines) {
			host.run(line);
		}
		return output();
	}

	private String output() throws UnsupportedEncodingException {
		String text = out.toString("UTF-8");
		stdout.print(text);
		return text;
	}
}
