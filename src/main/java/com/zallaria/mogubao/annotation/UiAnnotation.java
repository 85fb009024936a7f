package com.zallaria.mogubao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes an activity's screen; BaseActivity reads it in onCreate.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UiAnnotation {
    /** Content layout; 0 shows no content. */
    int layout() default 0;

    /** Adds a spacer of the status bar's height above the toolbar. */
    boolean showStatusBar() default false;

    /** Toolbar title; 0 leaves it to setTitle. */
    int title() default 0;

    boolean showBack() default false;

    /** Text on the toolbar's right (tv_toolbar_right); 0 hides it. */
    int rightText() default 0;

    /** Calls setStatus() to make the status bar transparent. */
    boolean transparentStatus() default false;
}
