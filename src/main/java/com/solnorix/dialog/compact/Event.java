package com.solnorix.dialog.compact;

/**
 * An event of the dialog with the given id, sent through EventDispatcher.
 */
public class Event {
    public String dialogId;
    public TYPE type;

    public Event(String dialogId, TYPE type) {
        this.dialogId = dialogId;
        this.type = type;
    }

    /**
     * LEFT, MIDDLE and RIGHT are button clicks; CLOSE is the close button; DISMISS closes the
     * dialog.
     */
    public enum TYPE {
        CLOSE, DISMISS, LEFT, MIDDLE, RIGHT
    }
}
