/*
 * Holds a value that may be null; null stands for absence. So opt(null) acts exactly like none(),
 * and get returns null when the value is absent.
 */
package com.zalralix.util;

public final class McOpt<T> implements MiOpt<T> {

	private final T value;

	private McOpt(T value) {
		this.value = value;
	}

	/**
	 * None when value is null.
	 */
	public static <T> MiOpt<T> opt(T value) {
		return new McOpt<>(value);
	}

	public static <T> MiOpt<T> none() {
		return new McOpt<>(null);
	}

	@Override
	public boolean isNone() {
		return value == null;
	}

	@Override
	public boolean isDefined() {
		return value != null;
	}

	@Override
	public T get() {
		return value;
	}

}
