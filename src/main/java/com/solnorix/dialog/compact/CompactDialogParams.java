package com.solnorix.dialog.compact;

import com.solnorix.dialog.model.DialogParams;

import java.io.Serializable;

/**
 * What DialogActivity reads from its "dialog_params" extra.
 */
public class CompactDialogParams implements Serializable {
    public String mDialogId;
    public DialogParams mDialogParams;
    public int mBottomBtnCount;
}
