/*
 * Holds a dialog's texts, level, button colors, content text size, visibility flags and
 * highlighted button as plain public fields.
 */
package com.solnorix.dialog.model;

import java.io.Serializable;

/**
 * Serializable copy of DialogParams with plain String texts and no views.
 */
public class DialogParamsOSGI implements Serializable {
	public String title;
	public String content;
	public String singleBtnTxt;
	public String leftBtnTxt;
	public String middleBtnTxt;
	public String rightBtnTxt;
	public DialogLevel level;
	public int leftBtnColor;
	/**
	 * The right button's color, paired with leftBtnColor.
	 */
	public int rightBtnClolr;
	public float mContentTextSize;
	public boolean isCancelable;
	public boolean isShowTitle;
	public boolean isShowCloseBtn;
	public boolean isTitleBold;
	public ButtonPosition mHighLightBtnPostion;
}
