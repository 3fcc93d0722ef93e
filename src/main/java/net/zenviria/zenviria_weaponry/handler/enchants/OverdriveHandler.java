/*
 * Declares an empty handler class with no fields, methods or event subscriptions.
 */
package net.zenviria.zenviria_weaponry.handler.enchants;

public class OverdriveHandler {}
