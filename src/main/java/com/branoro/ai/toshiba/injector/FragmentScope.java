/*
 * Declares another runtime-retained scope annotation, distinct from ActivityScope, so bindings
 * scoped with it form a separate lifetime.
 */
package com.branoro.ai.toshiba.injector;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope
{
}
