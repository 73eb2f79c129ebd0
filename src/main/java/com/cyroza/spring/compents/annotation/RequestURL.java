/*
 * Runtime annotation that places a required URL path string on a class or method, where reflection
 * can read it.
 */
package com.cyroza.spring.compents.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述请求的URLPATH
 */
@Target(value={ElementType.METHOD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestURL {
    String value();
}
