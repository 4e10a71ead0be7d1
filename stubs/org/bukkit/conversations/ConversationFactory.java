// Stand-in for Bukkit's conversation factory.
package org.bukkit.conversations;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ConversationFactory {

	private Prompt firstPrompt;
	/**
	 * Starts false here; Bukkit's factory starts with local echo on.
	 */
	private boolean localEcho;

	public ConversationFactory(JavaPlugin plugin) {
	}

	public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
		this.firstPrompt = firstPrompt;
		return this;
	}

	public ConversationFactory withLocalEcho(boolean localEcho) {
		this.localEcho = localEcho;
		return this;
	}

	public Conversation buildConversation(Player forWhom) {
		return new Conversation(new ConversationContext(forWhom), firstPrompt, localEcho);
	}
}
