/*
 * Enumerates three action kinds, LINK, BUTTON and QR, carrying no data.
 */
package app.client;

public enum ActionKind {
    LINK,BUTTON,QR;

    private ActionKind(){}
}
