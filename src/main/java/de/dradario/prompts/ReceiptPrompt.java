/*
 * Last step of the transfer conversation: after a completed transfer it asks whether the sender
 * wants a receipt. "yes" sends a printing notice and ends the conversation. After ProcessingDelay
 * server ticks, it puts a written book filled from config templates into the sender's inventory.
 * "abort" sends the cancel messages, and any other reply simply ends. In each case the sender is
 * removed from AutomatSigns.user, though on the "yes" path only once the book has been given.
 */
package de.dradario.prompts;

import de.dradario.atm.Automat;
import de.dradario.atm.AutomatSigns;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class ReceiptPrompt implements Prompt {
	
	File file = new File("plugins/ATMs", "config.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Templates have '&' color codes translated once per instance; the question, printed and
	 * cancel messages use a lowercase {amount} placeholder, while the book title, author and page
	 * use {Amount}.
	 */
	String receipt = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.ReceiptQuestion")));
	String printing = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.general.conversation.Printing")));
	String printed = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.general.conversation.Printed")));
	String Page1 = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.Receipt.Page1")));
	String title = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.Receipt.Title")));
	String author = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.Receipt.SignedBy")));
	String cancelled = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.cancelled")));
	String abouttocancel = (ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.AboutToCancel")));
	
	/**
	 * Integer tax percentage from config, shown as text only; the deduction itself happens in
	 * ConfirmPrompt.
	 */
	double tax = cfg.getInt("Misc.ATM.TaxInPercent");

	@Override
	public boolean blocksForInput(ConversationContext conv) {
		return true;
	}

	@Override
	public String getPromptText(ConversationContext conv) {
		
		Player p = (Player) conv.getSessionData("player");
		// Reads the amount the sender entered, not the taxed amount the recipient received.
		double amount = (double) conv.getSessionData("amount");
		
		return receipt.replace("{Tax}", tax + "%").replace("{amount}", String.valueOf(amount)).replace("{Player}", p.getName());
	}

	@Override
	public Prompt acceptInput(ConversationContext conv, String answer) {
		
		Date date = new Date();
		// Captured when the answer arrives, so the receipt shows that time rather than the time
		// the delayed task runs.
		String datestring = date.toString();
		
		Player sender = (Player) conv.getForWhom();
		Player p = (Player) conv.getSessionData("player");
		double amount = (double) conv.getSessionData("amount");
		
		if (answer.equalsIgnoreCase("abort")) {
			
			// The transfer has already happened at this point, so abort only affects the messages
			// and the user list.
			if (cfg.getBoolean("Misc.ATM.EnableProcessDelay") == true) {
				conv.getForWhom().sendRawMessage(abouttocancel.replace("{Tax}", tax + "%").replace("{amount}", String.valueOf(amount)).replace("{Player}", p.getName()));
				
				Bukkit.getScheduler().scheduleSyncDelayedTask(Automat.instance, new Runnable() {
					public void run() {
						conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%").replace("{amount}", String.valueOf(amount)).replace("{Player}", p.getName()));
					}
				}, cfg.getInt("Misc.ATM.ProcessingDelay"));
				
				AutomatSigns.user.remove(sender.getName());
				
				return null;
				
			} else {
				conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%").replace("{amount}", String.valueOf(amount)).replace("{Player}", p.getName()));
				
				AutomatSigns.user.remove(sender.getName());
				
				return null;
			}
			
		}
		
		if (answer.equalsIgnoreCase("yes")) {
			conv.getForWhom().sendRawMessage(printing);
			
			// The delayed task reuses sender, p, amount and datestring captured here, which works
			// because they are effectively final.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Automat.instance, new Runnable() {
				public void run() {
					
					conv.getForWhom().sendRawMessage(printed.replace("{Tax}", tax + "%").replace("{amount}", String.valueOf(amount)).replace("{Player}", p.getName()));
					
					List<String> pages = new ArrayList<String>();
					
					// The book gets a single page built from the Page1 template.
					pages.add(Page1.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
					
					ItemStack writtenBook = new ItemStack(Material.WRITTEN_BOOK);
					// A WRITTEN_BOOK's item meta is a BookMeta, so this cast holds; changes only
					// reach the item once the meta is set back with setItemMeta below.
					BookMeta bookMeta = (BookMeta) writtenBook.getItemMeta();
					
					bookMeta.setTitle(title.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
					bookMeta.setAuthor(author.replace("{Tax}", tax + "%").replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Sender}", sender.getName()).replace("{Date}", datestring));
					bookMeta.setPages(pages);
					
					writtenBook.setItemMeta(bookMeta);
					
					sender.getInventory().addItem(writtenBook);
					// Because this runs inside the task, the sender's name leaves
					// AutomatSigns.user only after the book has been added.
					AutomatSigns.user.remove(sender.getName());
				}
			}, cfg.getInt("Misc.ATM.ProcessingDelay"));
			
		} else {
			// "no" and any other reply end without a receipt
			AutomatSigns.user.remove(sender.getName());
			
		}
		
		// Every path reaches this null, ending the conversation while any scheduled receipt task
		// still runs later.
		return null;
		
	}

}
