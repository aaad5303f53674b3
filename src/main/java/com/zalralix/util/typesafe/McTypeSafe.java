/*
 * Wraps a java.util.List as a read-only MiList. AbstractList makes add, set and remove throw,
 * while get and size read through to the wrapped list. Later changes to that list therefore stay
 * visible.
 */
package com.zalralix.util.typesafe;

import java.util.AbstractList;
import java.util.List;

public final class McTypeSafe {

	private McTypeSafe() {
	}

	/**
	 * A read-only MiList over list.
	 */
	public static <T> MiList<T> unmodifiableList(List<T> list) {
		return new McUnmodifiableList<>(list);
	}

	private static final class McUnmodifiableList<T> extends AbstractList<T> implements MiList<T> {

		private final List<T> list;

		McUnmodifiableList(List<T> list) {
			this.list = list;
		}

		@Override
		public T get(int index) {
			return list.get(index);
		}

		@Override
		public int size() {
			return list.size();
		}

	}

}
