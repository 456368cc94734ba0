// Stand-in for Weex's com.taobao.weex.annotation.JSMethod (Weex SDK, not served by any registry).
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module or component method that a page may call by name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    String NOT_SET = "_";

    /** The name the page calls; "_" means the method's own name. */
    String alias() default NOT_SET;

    /** Whether the call runs on the main thread. */
    boolean uiThread() default true;
}
