/*
 * Three dialog levels: ALERT, IMPORTANT and WARN.
 */
package com.solnorix.dialog.model;

/**
 * dialog 的级别，决定内容文字的颜色
 */
public enum DialogLevel {
	ALERT, IMPORTANT, WARN
}
