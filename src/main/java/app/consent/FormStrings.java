/*
 * Mutable holder for a title, a button label and a message.
 */
package app.consent;

public final class FormStrings {
    public String title;
    public String buttonLabel;
    public String message;
}
