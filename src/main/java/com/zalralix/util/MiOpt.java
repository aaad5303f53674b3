package com.zalralix.util;

/**
 * A value that may be absent.
 */
public interface MiOpt<T> {

	boolean isNone();

	boolean isDefined();

	T get();

}
