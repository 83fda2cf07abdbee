/*
 * Declares an empty handler class with no fields or methods.
 */
package com.yourname.bountycraft.event;

public class AdvancementChatHandler {

}
