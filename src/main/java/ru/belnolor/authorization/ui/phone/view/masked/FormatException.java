package ru.belnolor.authorization.ui.phone.view.masked;

/**
 * The mask has a character a value block ([...]) does not allow: only 0, A and _ are.
 */
public class FormatException extends Exception {
}
