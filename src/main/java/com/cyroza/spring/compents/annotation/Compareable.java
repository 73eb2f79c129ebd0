/*
 * Runtime annotation for classes, inherited by subclasses, that carries a required comparison-type
 * string and an optional adapter class that defaults to Object.
 */
package com.cyroza.spring.compents.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Documented
@Target(value = { ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Compareable {

    /**
     * 比较类型
     */
    String value();

    Class adapter() default Object.class;

}
