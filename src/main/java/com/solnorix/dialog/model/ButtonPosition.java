/*
 * Only these two button positions can take the highlight.
 */
package com.solnorix.dialog.model;

/**
 * 可以高亮的按钮位置
 */
public enum ButtonPosition {
	LEFT, RIGHT
}
