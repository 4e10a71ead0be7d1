/*
 * Second step of the transfer conversation: asks how much to send to the recipient stored under
 * "player" and parses the reply as a double. It checks that the value is a positive finite number
 * no larger than the sender's current balance. A valid amount is saved under "amount" and leads to
 * ConfirmPrompt. Bad input or too little money re-shows this prompt with an error, and "abort"
 * ends the conversation and clears the sender from AutomatSigns.user.
 */
package de.dradario.prompts;

import de.dradario.atm.Automat;
import de.dradario.atm.AutomatSigns;

import java.io.File;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

public class MengePrompt implements Prompt {
	
	/**
	 * Static Economy handle, fetched again from Automat.getEcon() before each balance check.
	 */
	public static Economy econ = null;
	
	File file = new File("plugins/ATMs", "config.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	String EnterAmount = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.EnterAmount")));
	String NotEnoughMoney = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.errors.NotEnoughMoney")));
	String NotANumber = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.errors.NotANumber")));
	String cancelled = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.cancelled")));
	String abouttocancel = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.AboutToCancel")));
	String invalidinput = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.errors.InvalidInput")));
	
	/**
	 * Tax percentage, used in this prompt only to fill the {Tax} placeholder.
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
		
		return EnterAmount.replace("{Tax}", tax + "%").replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring);
	}

	@Override
	public Prompt acceptInput(ConversationContext conv, String amountString) {
		
		Date date = new Date();
		String datestring = date.toString();
		
		Player sender = (Player) conv.getForWhom();
		Player p = (Player) conv.getSessionData("player");
		
		// Abort is checked before parsing, so the word never reaches Double.parseDouble.
		if (amountString.equalsIgnoreCase("abort")) {
			
			if (cfg.getBoolean("Misc.ATM.EnableProcessDelay") == true) {
				conv.getForWhom().sendRawMessage(abouttocancel.replace("{Tax}", tax + "%").replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
				
				Bukkit.getScheduler().scheduleSyncDelayedTask(Automat.instance, new Runnable() {
					public void run() {
						conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%").replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
					}
				}, cfg.getInt("Misc.ATM.ProcessingDelay"));
				
				AutomatSigns.user.remove(sender.getName());
				
				return null;
			} else {
				conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%").replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
				
				AutomatSigns.user.remove(sender.getName());
				
				return null;
			}
		}
		
		double amount;

		try {
			// Double.parseDouble also accepts forms such as "1e3" or "NaN", so the result is
			// range-checked below.
			amount = Double.parseDouble(amountString);
		} catch (NumberFormatException e) {
			conv.getForWhom().sendRawMessage(NotANumber.replace("{Tax}", tax + "%").replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
			return this;
		}

		// !(amount > 0) rejects zero, negatives and NaN, since any comparison with NaN is false;
		// "1e400" parses to Infinity and is caught by isInfinite.
		if (!(amount > 0) || Double.isInfinite(amount)) {
			conv.getForWhom().sendRawMessage(NotANumber.replace("{Tax}", tax + "%").replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
			return this;
		}

		// The amount is stored before the balance check, and a later retry overwrites it;
		// ConfirmPrompt and ReceiptPrompt read it back as a Double.
		conv.getAllSessionData().put("amount", amount);

		econ = Automat.getEcon();
		double balance = MengePrompt.econ.getBalance(sender);

		// Passing this check does not reserve the money; ConfirmPrompt checks the balance again
		// before withdrawing.
		if (amount > balance){
			
			conv.getForWhom().sendRawMessage(NotEnoughMoney.replace("{Tax}", tax + "%").replace("{Balance}", String.valueOf(balance)).replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName())
					.replace("{Sender}", sender.getName()).replace("{Date}", datestring));
			
			return this;
		}

		return new ConfirmPrompt();
		
		
	}

}
