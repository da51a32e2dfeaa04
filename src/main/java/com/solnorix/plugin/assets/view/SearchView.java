/*
 * A search bar built from an EditText, a cancel button and a delete button that reports user
 * actions to one SearchListener. The constructor inflates the layout, applies the optional
 * searchHint attribute, and wires click, editor-action and text-change handlers. Every handler
 * reads the listener field when the event fires, so setOnSearchListener can be called at any point
 * after construction. Cancel and delete do nothing while no listener is set. The delete button is
 * visible only while the field has text.
 */
package com.solnorix.plugin.assets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.AppStyleables;

public class SearchView extends FrameLayout {
    /**
     * onCancel runs after cancel clears the text and hides the keyboard, onClear after delete
     * clears the text and focus, and onSearch on the search action or Enter.
     */
    public interface SearchListener {
        void onCancel();
        void onClear();
        void onSearch(String key);
    }

    /**
     * Kept to reach the input method service in hideKeyboard.
     */
    private Context context;

    private EditText editText;
    private ImageView deleteButton;
    private SearchListener listener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout here, so root is this view.
        View root = inflater.inflate(R.layout.mm_search_view, this);

        editText = root.findViewById(R.id.search_view_edittext);
        TextView cancelButton = root.findViewById(R.id.cancel_view_button);
        deleteButton = root.findViewById(R.id.search_view_delete_button);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.SearchViewStyleable.SearchView);
        // The hint is read before recycle because a recycled TypedArray must not be read again.
        String hint = typedArray.getString(R.styleable.SearchView_searchHint);
        typedArray.recycle();
        // An absent or empty attribute leaves the hint set in the layout.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap has no effect at all: the text stays and the keyboard
                // is not hidden.
                if (listener != null) {
                    hideKeyboard(editText);
                    // Clearing fires the TextWatcher, which hides the delete button; onCancel runs
                    // last, so the listener sees an empty field.
                    editText.setText("");
                    listener.onCancel();
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Clearing hides the delete button through the TextWatcher, and clearFocus
                    // drops the caret before onClear is called.
                    editText.setText("");
                    editText.clearFocus();
                    listener.onClear();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event may be null for soft-keyboard actions, so it is checked before the key
                // code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (listener != null) {
                        CharSequence key = editText.getText();
                        // The text is passed as it is, untrimmed and possibly empty.
                        listener.onSearch(key.toString());
                    }

                    // Returning true marks the action as consumed even with no listener, so the
                    // default editor handling for it does not run.
                    return true;
                }

                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every edit, including the setText("") calls above, so the button
                // tracks whether any text is left.
                if (s.length() > 0) {
                    deleteButton.setVisibility(VISIBLE);
                } else {
                    deleteButton.setVisibility(GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setEditInPutType(int type) {
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    public void setTextSize(float size) {
    	// The size is taken in scaled pixels, so it follows the user's font scale.
    	editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    
    public void setInputType(int inputType) {
    	editText.setInputType(inputType);
    }
    
	public void setHintText(String text) {
		if (!TextUtils.isEmpty(text)) {
			editText.setHint(text);
		}
	}

	/**
	 * Callers get the live field and can change it directly, bypassing the empty checks in these
	 * setters.
	 */
	public EditText getEditText() {
        return editText;
    }
    
    public void setOnSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    private void hideKeyboard(EditText edit) {
        if (edit != null) {
            InputMethodManager manager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so the keyboard hides
            // however it was shown.
            manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
