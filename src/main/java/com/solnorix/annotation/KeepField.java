package com.solnorix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识需要保留代码中所有字段不被混淆。
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface KeepField {
}
