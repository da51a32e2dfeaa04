/*
 * Serializable bundle of dialog settings: texts, level, button colors, content text size, flags
 * and optional custom views. Each constructor sets the title, the content and the level, and some
 * also set the texts for one, two or three buttons. Every other field keeps its default until it
 * is set directly or through a setter. coverToDialogParamsOSGI copies the values into a
 * DialogParamsOSGI, with the texts turned into Strings.
 */
package com.solnorix.dialog.model;

import android.view.Gravity;
import android.view.View;

import java.io.Serializable;

public class DialogParams implements Serializable {
	public CharSequence title;
	public CharSequence content;
	public CharSequence singleBtnTxt;
	public CharSequence leftBtnTxt;
	public CharSequence middleBtnTxt;
	public CharSequence rightBtnTxt;
	public DialogLevel level;
	public int leftBtnColor = 0;
	public int rightBtnClolr = 0;
	/**
	 * DialogActivity passes this to TextView.setTextSize(float), which reads a bare float as
	 * scaled pixels (sp).
	 */
	public float mContentTextSize = 18;
	public boolean isCancelable = true;
	/**
	 * With the default false, DialogActivity hides the title even when a title text is given.
	 */
	public boolean isShowTitle = false;
	public boolean isShowCloseBtn = false;
	public boolean isTitleBold = false;
	public int mContentGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	public ButtonPosition mHighLightBtnPostion;
	public View customContentView;
	public View customContentViewWithOutButton;


	public DialogParams(){

	}

	public DialogParams(CharSequence title, CharSequence content, DialogLevel level) {
		super();
		this.title = title;
		this.content = content;
		this.level = level;
	}


	/**
	 * singleBtnTxt is the only text DialogActivity passes to the one-button view.
	 */
	public DialogParams(CharSequence title, CharSequence content, DialogLevel level, CharSequence singleBtnTxt) {
		super();
		this.title = title;
		this.content = content;
		this.singleBtnTxt = singleBtnTxt;
		this.level = level;
	}

	/**
	 * Two-button form: middleBtnTxt and singleBtnTxt stay null.
	 */
	public DialogParams(CharSequence title, CharSequence content, DialogLevel level, CharSequence leftBtnTxt, CharSequence rightBtnTxt) {
		super();
		this.title = title;
		this.content = content;
		this.leftBtnTxt = leftBtnTxt;
		this.rightBtnTxt = rightBtnTxt;
		this.level = level;
	}

	public DialogParams(CharSequence title, CharSequence content, DialogLevel level, CharSequence leftBtnTxt,
						CharSequence middleBtnTxt, CharSequence rightBtnTxt) {
		super();
		this.title = title;
		this.content = content;
		this.leftBtnTxt = leftBtnTxt;
		this.middleBtnTxt = middleBtnTxt;
		this.rightBtnTxt = rightBtnTxt;
		this.level = level;
	}

	public void setContentTextSize(float size) {
		mContentTextSize = size;
	}

	public ButtonPosition getHighLightBtnPostion(){
		return mHighLightBtnPostion;
	}

	public void setHighLightBtnPostion(ButtonPosition pos){
		mHighLightBtnPostion = pos;
	}

	/**
	 * Returns this so calls can be chained, unlike the void setters.
	 */
	public DialogParams setCustomContentView(View customContentView) {
		this.customContentView = customContentView;
		return this;
	}

	public DialogParams setCustomContentViewWithOutButton(View customContentViewWithOutButton) {
		this.customContentViewWithOutButton = customContentViewWithOutButton;
		return this;
	}

	public void setTitleVisible(boolean isVisible) {
		this.isShowTitle = isVisible;
	}

	public boolean isShowTitle() {
		return isShowTitle;
	}

	public boolean isShowCloseBtn() {
		return isShowCloseBtn;
	}

	public boolean isTitleBold() {
		return isTitleBold;
	}

	public void setTitleBold(boolean isTitleBold) {
		this.isTitleBold = isTitleBold;
	}

	public void setShowCloseBtn(boolean isShowCloseBtn) {
		this.isShowCloseBtn = isShowCloseBtn;
	}

	/**
	 * toString keeps only the plain characters of each CharSequence, so any styling spans are
	 * lost, and a null text stays null.
	 */
	public DialogParamsOSGI coverToDialogParamsOSGI(){
		DialogParamsOSGI params = new DialogParamsOSGI();
		params.title = title == null ? null : title.toString();
		params.content = content == null ? null : content.toString();
		params.singleBtnTxt = singleBtnTxt == null ? null : singleBtnTxt.toString();
		params.leftBtnTxt = leftBtnTxt == null ? null :leftBtnTxt.toString();
		params.middleBtnTxt = middleBtnTxt == null ? null :middleBtnTxt.toString();
		params.rightBtnTxt = rightBtnTxt == null ? null :rightBtnTxt.toString();
		params.leftBtnColor = leftBtnColor;
		params.rightBtnClolr = rightBtnClolr;
		params.level = level;
		params.mContentTextSize = mContentTextSize;
		params.isCancelable = isCancelable;
		params.isShowTitle = isShowTitle;
		params.isShowCloseBtn = isShowCloseBtn;
		params.isTitleBold = isTitleBold;
		// customContentView, customContentViewWithOutButton and mContentGravity are left out of
		// the copy.
		params.mHighLightBtnPostion = mHighLightBtnPostion;
		return params;
	}
}
