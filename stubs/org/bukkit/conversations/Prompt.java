// Stand-in for a step of a Bukkit conversation.
package org.bukkit.conversations;

public interface Prompt {

	String getPromptText(ConversationContext context);

	boolean blocksForInput(ConversationContext context);

	// The next step, or null to end the conversation
	Prompt acceptInput(ConversationContext context, String input);
}
