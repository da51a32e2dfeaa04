/*
 * Keeps an editable field free of multi-char insertions that hold characters outside the accepted
 * ranges by undoing the whole insertion. beforeTextChanged saves the text and cursor, and
 * onTextChanged checks the inserted span with containsEmoji and, on a hit, restores the saved
 * text. The suppressChange flag makes the watcher skip the change event caused by its own setText.
 */
package com.solnorix.admin.commons.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reverts inserted text containing characters outside the accepted ranges.
 */
public class ContainsEmojiEditText extends EditText {

    private boolean suppressChange;
    private String lastText;
    private int lastSelectionEnd;

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        lastSelectionEnd = getSelectionEnd();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!suppressChange) {
                    lastSelectionEnd = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressChange) {
                    // Only pure insertions of two or more chars are checked; an emoji outside the
                    // Basic Multilingual Plane arrives as a surrogate pair, so count is 2, while a
                    // single typed char is never examined.
                    if (before == 0 && count >= 2) {
                        // The span starts at the cursor saved before the change: pasting an emoji
                        // after "ab" with the cursor at 2 reads chars 2 to 4, which is the
                        // surrogate pair.
                        String insertedText = s.subSequence(lastSelectionEnd, lastSelectionEnd + count).toString();
                        if (containsEmoji(insertedText)) {
                            // restore the previous text; the resulting change event is skipped
                            suppressChange = true;
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Selection.setSelection((Spannable) text, text.length());
                            }
                        }
                    }
                } else {
                    // Reached for the change caused by setText(lastText) above; clearing the flag
                    // here lets the next real edit be checked again.
                    suppressChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public boolean containsEmoji(String text) {
        int len = text.length();
        for (int i = 0; i < len; i++) {
            if (!isValidChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each half of a surrogate pair (0xD800 to 0xDFFF) falls outside every accepted range, so any
     * supplementary character fails. Control chars other than tab, line feed and carriage return
     * also fail, as do 0xFFFE and 0xFFFF.
     */
    private boolean isValidChar(char ch) {
        if (ch == 0x0
                || ch == 0x9
                || ch == 0xA
                || ch == 0xD
                || (ch >= 0x20 && ch <= 0xD7FF)
                || (ch >= 0xE000 && ch <= 0xFFFD)
                || (ch >= 0x10000 && ch <= 0x10FFFF)) {
            return true;
        }
        return false;
    }
}
