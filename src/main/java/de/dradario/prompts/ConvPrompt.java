/*
 * First step of the transfer conversation: asks the sender for a recipient name and looks it up
 * among online players with Bukkit.getPlayer. Once a player is found, it stores them in session
 * data under "player" and hands over to MengePrompt. "abort" ends the conversation and removes the
 * sender from AutomatSigns.user, and an unknown name repeats this prompt.
 */
package de.dradario.prompts;

import de.dradario.atm.Automat;
import de.dradario.atm.AutomatSigns;

import java.io.File;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.entity.Player;

/**
 * StringPrompt already blocks for input, so unlike the other prompts this class has no
 * blocksForInput override.
 */
public class ConvPrompt extends StringPrompt {

	File file = new File("plugins/ATMs", "config.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	String PlayerNotFound = (ChatColor.translateAlternateColorCodes('&',
			cfg.getString("Messages.transfer.errors.PlayerNotFound")));
	String EnterName = (ChatColor.translateAlternateColorCodes('&',
			cfg.getString("Messages.transfer.conversation.EnterName")));
	String cancelled = (ChatColor.translateAlternateColorCodes('&',
			cfg.getString("Messages.transfer.conversation.cancelled")));
	String abouttocancel = (ChatColor.translateAlternateColorCodes('&',
			cfg.getString("Messages.transfer.conversation.AboutToCancel")));
	String invalidinput = (ChatColor.translateAlternateColorCodes('&',
			cfg.getString("Messages.transfer.errors.InvalidInput")));

	/**
	 * Integer tax percentage from config, used here only to fill the {Tax} placeholder.
	 */
	double tax = cfg.getInt("Misc.ATM.TaxInPercent");

	@Override
	public String getPromptText(ConversationContext conv) {

		Date date = new Date();
		String datestring = date.toString();

		Player sender = (Player) conv.getForWhom();

		return EnterName.replace("{Tax}", tax + "%").replace("{Sender}", sender.getName()).replace("{Date}", datestring);

	}

	@Override
	public Prompt acceptInput(ConversationContext conv, String answer) {

		Date date = new Date();
		String datestring = date.toString();

		Player sender = (Player) conv.getForWhom();

		// The lookup runs before the abort check, so in the cancel messages {Player} receives
		// String.valueOf of this result, which is "null" when no online player matches.
		Player p = Bukkit.getPlayer(answer);

		if (answer.equalsIgnoreCase("abort")) {

			// When the delay is enabled, the cancelled message is sent after ProcessingDelay
			// ticks, while returning null ends the conversation immediately.
			if (cfg.getBoolean("Misc.ATM.EnableProcessDelay") == true) {
				conv.getForWhom()
						.sendRawMessage(abouttocancel.replace("{Tax}", tax + "%").replace("{Sender}", sender.getName())
								.replace("{Player}", String.valueOf(p)));

				Bukkit.getScheduler().scheduleSyncDelayedTask(Automat.instance, new Runnable() {
					public void run() {
						conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%")
								.replace("{Sender}", sender.getName()).replace("{Player}", String.valueOf(p)));
					}
				}, cfg.getInt("Misc.ATM.ProcessingDelay"));

				AutomatSigns.user.remove(sender.getName());
				
				return null;
			} else {
				conv.getForWhom().sendRawMessage(cancelled.replace("{Tax}", tax + "%")
						.replace("{Sender}", sender.getName()).replace("{Player}", String.valueOf(p)));

				AutomatSigns.user.remove(sender.getName());
				return null;
			}
		}

		if (p == null) {
			conv.getForWhom().sendRawMessage(PlayerNotFound.replace("{Tax}", tax + "%").replace("{Player}", answer)
					.replace("{Sender}", sender.getName()).replace("{Date}", datestring));
			// Returning this asks for a name again.
			return this;
		}

		// MengePrompt and the later prompts read this "player" entry back and cast it to Player.
		conv.getAllSessionData().put("player", p);

		return new MengePrompt();
	}

}
