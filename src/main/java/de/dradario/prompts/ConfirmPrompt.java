/*
 * Final step of the money transfer conversation. It shows the sender the recipient and amount that
 * the earlier prompts left in session data, then waits for "confirm" or "abort". On confirm it
 * checks the balance again and withdraws the full amount from the sender. It then deposits that
 * amount to the recipient, minus a percentage when taxation is enabled, and moves on to the
 * receipt prompt. On abort it ends the conversation and removes the sender's name from
 * AutomatSigns.user, and any other reply repeats this prompt. Messages and settings are read from
 * the plugin's config.yml each time an instance is created.
 */
package de.dradario.prompts;

import de.dradario.atm.Automat;
import de.dradario.atm.AutomatSigns;

import java.io.File;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

public class ConfirmPrompt implements Prompt {

	/**
	 * Static Economy handle, refreshed from Automat.getEcon() on each confirmation rather than set
	 * once.
	 */
	public static Economy econ = null;

	File file = new File("plugins/ATMs", "config.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	/**
	 * The '&' color codes in each message template are translated once, at construction;
	 * placeholders such as {Amount} are filled per call with String.replace.
	 */
	String NotEnoughMoney = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.errors.NotEnoughMoney")));
	String success = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.success")));
	String confirm = (ChatColor.translateAlternateColorCodes('&',cfg.getString("Messages.transfer.conversation.confirm")));
	String cancelled = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.cancelled")));
	String abouttocancel = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.AboutToCancel")));
	String invalidinput = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.errors.InvalidInput")));

	/**
	 * The tax percentage is read as an integer from config and held as a double, so the deduction
	 * below uses floating-point arithmetic.
	 */
	double tax = cfg.getInt("Misc.ATM.TaxInPercent");

	@Override
	public boolean blocksForInput(ConversationContext conv) {
		return true;
	}

	@Override
	public String getPromptText(ConversationContext conv) {

		Date date = new Date();
		String datestring = date.toString();

		Player sender = (Player) conv.getForWhom();
		Player p = (Player) conv.getSessionData("player");
		// Unboxes the Double that the amount prompt stored under "amount"; the cast throws if that
		// key was never set.
		double amount = (double) conv.getSessionData("amount");

		return confirm.replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName())
				.replace("{Sender}", sender.getName()).replace("{Date}", datestring).replace("{Tax}", tax + "%");
	}

	@Override
	public Prompt acceptInput(ConversationContext conv, String answer) {

		Date date = new Date();
		String datestring = date.toString();

		Player sender = (Player) conv.getForWhom();
		Player p = (Player) conv.getSessionData("player");
		double amount = (double) conv.getSessionData("amount");

		if (answer.equalsIgnoreCase("confirm")) {

			econ = Automat.getEcon();
			// The balance is read again here because it can change between entering the amount and
			// confirming.
			double balance = ConfirmPrompt.econ.getBalance(sender);

			if (amount > balance) {

				conv.getForWhom().sendRawMessage(NotEnoughMoney.replace("{Tax}", tax + "%").replace("{Balance}", String.valueOf(balance)).replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName())
						.replace("{Sender}", sender.getName()).replace("{Date}", datestring));

				// Returning this keeps the conversation on the same prompt, so the sender can
				// reply again or abort.
				return this;
			}

			p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 6, 6);

			// The sender is charged the full amount whether or not taxation is on.
			ConfirmPrompt.econ.withdrawPlayer(sender, amount);
			
			if (cfg.getBoolean("Misc.ATM.Taxation") == true) {
				// tax is a percentage of the transferred amount
				double taxedamount = amount - (amount * tax / 100);
				// Example: with amount 200 and tax 10, the recipient gets 200 - 200*10/100 = 180.
				ConfirmPrompt.econ.depositPlayer(p, taxedamount);
			} else {
				ConfirmPrompt.econ.depositPlayer(p, amount);
			}

			conv.getForWhom().sendRawMessage(success.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
			
			return new ReceiptPrompt();
			
		} else {
			if (answer.equalsIgnoreCase("abort")) {

				// With the delay enabled, the "about to cancel" notice goes out now and the
				// cancelled message follows after ProcessingDelay server ticks; the conversation
				// ends at once in both branches.
				if (cfg.getBoolean("Misc.ATM.EnableProcessDelay") == true) {
					conv.getForWhom().sendRawMessage(abouttocancel.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName())
							.replace("{Date}", datestring));

					Bukkit.getScheduler().scheduleSyncDelayedTask(Automat.instance, new Runnable() {
						public void run() {
							conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName())
									.replace("{Date}", datestring));

						}
					}, cfg.getInt("Misc.ATM.ProcessingDelay"));

					// Removing the sender from AutomatSigns.user on each exit path lets them use
					// an ATM again.
					AutomatSigns.user.remove(sender.getName());
					
					return null;
				} else {
					conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName())
							.replace("{Date}", datestring));

					AutomatSigns.user.remove(sender.getName());
					
					return null;
				}
			}

		}
		
		// Reached for any reply other than confirm or abort, both of which are compared ignoring
		// case.
		conv.getForWhom().sendRawMessage(invalidinput.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
		
		return this;
	}

}
