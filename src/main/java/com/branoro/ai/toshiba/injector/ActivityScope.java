/*
 * Declares a runtime-retained javax.inject scope annotation that marks bindings kept once per
 * scoped component.
 */
package com.branoro.ai.toshiba.injector;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope
{

}
