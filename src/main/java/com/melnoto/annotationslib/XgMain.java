package com.melnoto.annotationslib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * On the method that creates the channel-manager register: value is the generated class's name.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface XgMain {
    String value();
}
