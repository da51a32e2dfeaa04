package com.solnorix.dialog.listener;

/**
 * The listener screens pass to DialogFactory.create.
 */
public interface DialogListener extends DialogButtonListener {
}
