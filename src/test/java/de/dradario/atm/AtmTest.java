/*
 * Each test starts from the same state: the config file is reset to the text the plug-in wrote on
 * the JVM's first start, AutomatSigns.user is cleared, System.out is captured, and a new Server
 * loads the plug-in and adds the three players and sign s1. Server prints everything players see
 * to System.out, so run feeds console lines and returns only the output of those lines. expect
 * checks that parts appear in the output, while assertEquals pins the whole output. Time moves
 * only through "wait" lines, which tick the scheduler once per tick.
 */
package de.dradario.atm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in as the stand-in server loads it, through console lines, and reads what the
 * players receive. Alice holds every permission, Bob only atm.open, Carl none; s1 is an ATM sign.
 */
class AtmTest {

	/**
	 * Relative, so it resolves against the JVM's working directory; the plug-in reads and writes
	 * the same file.
	 */
	static final Path CONFIG = new File("plugins/ATMs/config.yml").toPath();
	/**
	 * The menu as Player.openInventory prints it; the tests click slots 3 and 5, the two buttons.
	 */
	static final String MENU = " opens ATM | 0: PANE | 1: PANE | 2: PANE | 3: MINECART \"Transfer money\" [ATM] | 4: PANE | 5: PAPER \"Check balance\" [ATM] | 6: PANE | 7: PANE | 8: PANE"
			.replace("PANE", "STAINED_GLASS_PANE:15");
	/**
	 * Written back before each test, so a test that edits the file leaves nothing for the next.
	 */
	static String firstConfig;

	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so stop can restore the real standard output after the capture.
	 */
	final PrintStream console = System.out;
	Server server;

	// The first start in this JVM, with no config file yet
	@BeforeAll
	static void firstStart() throws Exception {
		// With no file, starting the plug-in has to write its defaults, which are then read back
		// as the first config.
		Files.deleteIfExists(CONFIG);
		new Server();
		firstConfig = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
	}

	@BeforeEach
	void start() throws Exception {
		// Must come before new Server(), because the plug-in reads the file during onEnable.
		Files.write(CONFIG, firstConfig.getBytes(StandardCharsets.UTF_8));
		// Static, so without this its entries would outlive one Server and reach the next test.
		AutomatSigns.user.clear();
		// Autoflush with UTF-8, matching how run decodes the bytes.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		run("join Alice 100 *", "join Bob 20 atm.open", "join Carl 0", "sign Alice s1 [ATM]");
	}

	@AfterEach
	void stop() {
		System.setOut(console);
	}

	String run(String... lines) {
		// Drops the setup output and earlier runs, so the result holds only these lines' output.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static void expect(String said, String... parts) {
		for (String part : parts) {
			assertTrue(said.contains(part), () -> "missing: " + part + "\nin:\n" + said);
		}
	}

	static void editConfig(String from, String to) throws Exception {
		// Edits always start from firstConfig, so a second call replaces the first edit rather
		// than adding to it.
		Files.write(CONFIG, firstConfig.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	// Alice opens the ATM from s1 and starts a transfer; the chat begins 17 ticks later
	String startTransfer() {
		return run("rightclick Alice s1", "click Alice 3", "wait 17");
	}

	// Jobs

	@Test
	void firstStartWritesDefaultsAndAnExistingFileIsKept() throws Exception {
		assertTrue(firstConfig.startsWith("# === A production of atm-studio.example === All Rights reserved\n# NOTE:"));
		expect(firstConfig, "      NotANumber: '&c[ATM] Use numbers only! Example: 10.4'", "    UsingAlready(SubTitle): '&cYou are using",
				"    Taxation: true\n    TaxInPercent: 10\n", "      Line4: '&a- - -'");
		editConfig("&cBank of Mojang", "&cBank of Tests");
		String edited = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
		// A second start over an existing, edited file: the sign shows the edited text is read,
		// and the byte comparison shows the file was not rewritten.
		server = new Server();
		// The new Server starts with no players, so Alice joins again.
		expect(run("join Alice 100 *", "sign Alice s2 [ATM]"), "[sign s2] ATM | Rightclick to use | Bank of Tests | - - -");
		assertEquals(edited, new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
	}

	@Test
	void signWithAtmInAnyCaseBecomesAnAtm() {
		expect(run("sign Alice s2 [atm]"), "[sign s2] ATM | Rightclick to use | Bank of Mojang | - - -\n[Alice] [ATM] ATM created.");
	}

	@Test
	void rightClickOnAtmSignOpensMenu() {
		// A sign whose first line is not [ATM] only prints its own lines; with that line removed,
		// nothing must be left, so the right-click did nothing.
		assertEquals("", run("sign Alice s2 hello", "rightclick Alice s2").replace("[sign s2] hello |  |  | \n", ""));
		assertEquals("[Bob]" + MENU + "\n", run("rightclick Bob s1"));
	}

	@Test
	void atmCommandOpensMenu() {
		assertEquals("[Alice]" + MENU + "\n", run("cmd Alice atm"));
	}

	@Test
	void checkBalanceGivesReceiptTenSecondsLater() {
		expect(run("rightclick Bob s1", "click Bob 5", "wait 17"), "[Bob] closes ATM\n[Bob] opens Printing... | 0: STAINED_GLASS_PANE:5 | 1: STAINED_GLASS_PANE:14");
		// The receipt comes at the 210th tick after the click (17 + 192 + 1), not at the 209th.
		assertFalse(run("wait 192").contains("Receipt"));
		expect(run("wait 1", "look Bob"), "[Bob] The Receipt has been added to your inventory.\n[Bob] receives WRITTEN_BOOK \"Current Balance\" by The Bank of Notch:",
				"[Bob]  Current balance: 20.0\n", "[Bob] closes Printing...", "[Bob] items: Inventory | 0: WRITTEN_BOOK");
	}

	@Test
	void transferMovesMoneyWithTaxAndGivesReceipt() {
		expect(startTransfer(), "[Alice] title: Welcome to the Bank of Notch", "[Alice] [ATM] To what player do you wish to transfer money?");
		// 50 at 10% tax: Alice goes 100 to 50, Bob 20 to 65, so Bob gets 45.
		expect(run("say Alice bob", "say Alice 50", "say Alice confirm", "look Alice", "look Bob"), "transfer to  Bob ? (Only numbers) The current Taxation is 10.0%",
				"Confirm or Abort: Transfer 50.0 to Bob", "[Alice] [ATM] Transfer was succesful.", "[Alice] balance: 50.0", "[Bob] balance: 65.0");
		// After the receipt, 30 ticks later the ATM opens again, so the transfer no longer holds
		// Alice.
		expect(run("say Alice yes", "wait 30", "rightclick Alice s1"), "[Alice] Printing... please be patient",
				"[Alice] receives WRITTEN_BOOK \"Transfer Receipt\" by The Bank of Notch:", "[Alice]  This Receipt proofs that Alice transfered 50.0 to Bob.",
				"[Alice]" + MENU);
	}

	@Test
	void reloadCommandReadsEditedConfig() throws Exception {
		editConfig("&cBank of Mojang", "&cBank of Tests");
		expect(run("cmd Alice atmreload", "sign Alice s2 [ATM]"), "[Alice] [ATM] Note that reloading the config",
				"[sign s2] ATM | Rightclick to use | Bank of Tests | - - -");
	}

	@Test
	void quitFreesLockedPlayer() {
		startTransfer();
		expect(run("quit Alice", "join Alice 100 *", "rightclick Alice s1"), "[Alice]" + MENU);
	}

	// Rules the jobs rest on

	@Test
	void transferMistakesAskAgain() {
		startTransfer();
		// The earlier lowercase "bob" is accepted because names are looked up ignoring case.
		expect(run("say Alice Nobody"), "[Alice] This player is not online.\n[Alice] [ATM] To what player");
		run("say Alice bob");
		// Zero and negative amounts get the same answer as text.
		for (String wrong : new String[] {"abc", "0", "-5"}) {
			expect(run("say Alice " + wrong), "[Alice] [ATM] Use numbers only! Example: 10.4\n[Alice] [ATM] What amount");
		}
		// 101 is one more than Alice's 100.
		expect(run("say Alice 101"), "[Alice] [ATM] You do not have that much money! Your balance is 100.0.\n[Alice] [ATM] What amount");
		expect(run("say Alice 60", "say Alice maybe"), "[Alice] [ATM] Read the instructions carefully!\n[Alice] [ATM] Please confirm");
		// The money is checked again at confirm
		Automat.getEcon().withdrawPlayer(Bukkit.getPlayer("Alice"), 50);
		expect(run("say Alice confirm", "look Bob"), "[Alice] [ATM] You do not have that much money! Your balance is 50.0.\n[Alice] [ATM] Please confirm",
				"[Bob] balance: 20.0");
	}

	@Test
	void abortAtEachStepCancelsAndFreesTheAtm() {
		// Abort is typed at the name, amount, confirm and receipt prompts in turn.
		String[][] steps = {{}, {"bob"}, {"bob", "10"}, {"bob", "10", "confirm"}};
		for (String[] before : steps) {
			startTransfer();
			for (String answer : before) {
				run("say Alice " + answer);
			}
			expect(run("say Alice abort", "wait 30", "rightclick Alice s1"), "[Alice] [ATM] Aborting...", "[Alice] [ATM] Transfer cancelled.", "[Alice]" + MENU);
		}
		String after = run("look Alice", "look Bob");
		// Only the last round confirmed a transfer (10 at 10% tax), so Alice has 100 - 10 = 90 and
		// Bob 20 + 9 = 29; aborting at the receipt question gives no book.
		expect(after, "[Alice] balance: 90.0", "[Bob] balance: 29.0");
		assertFalse(after.contains("WRITTEN_BOOK"));
	}

	@Test
	void atmIsRefusedWhileTransferRunsAndOpenAfterIt() {
		startTransfer();
		expect(run("rightclick Alice s1"), "[Alice] title: Denied / You are using this ATM already. Write Abort to cancel.");
		// Answering no to the receipt also ends the transfer and opens the ATM again.
		expect(run("say Alice bob", "say Alice 10", "say Alice confirm", "say Alice no", "rightclick Alice s1"), "[Alice]" + MENU);
		// The transfer button clicked twice, and a receipt answer other than yes or no
		expect(run("click Alice 3", "click Alice 3", "wait 17", "say Alice bob", "say Alice 10", "say Alice confirm", "say Alice maybe", "rightclick Alice s1"),
				"[Alice]" + MENU);
	}

	@Test
	void taxationOffPaysFullAmount() throws Exception {
		// With no tax, Bob gets the full 50: 20 + 50 = 70.
		editConfig("Taxation: true", "Taxation: false");
		startTransfer();
		expect(run("say Alice bob", "say Alice 50", "say Alice confirm", "look Bob"), "[Bob] balance: 70.0");
	}

	@Test
	void menuClicksAreCancelled() {
		run("rightclick Alice s1");
		// Slots 0 and 4 hold panes; because the clicks are cancelled, Alice's inventory prints
		// with no item after its name.
		expect(run("click Alice 0", "click Alice 4", "look Alice"), "[Alice] items: Inventory\n");
	}

	@Test
	void permissionsAreChecked() {
		// Carl is refused, and the sign keeps the text he typed.
		expect(run("sign Carl s2 [ATM]"), "[Carl] [ATM] You do not have permission to interact with ATMs.\n[sign s2] [ATM] |  |  | ");
		expect(run("rightclick Carl s1"), "[Carl] [ATM] You do not have permission");
		expect(run("cmd Bob atm"), "[Bob] [ATM] You do not have permission");
		// The console holds every permission in Server, so this refusal does not come from
		// hasPermission alone.
		expect(run("cmd console atm"), "[CONSOLE] [ATM] You do not have permission");
		// Carl's reload gets no output at all, not even a refusal.
		assertEquals("", run("cmd Carl atmreload"));
	}
}
