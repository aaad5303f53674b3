/*
 * List subtype with no methods of its own, returned by McTypeSafe.unmodifiableList.
 */
package com.zalralix.util.typesafe;

import java.util.List;

public interface MiList<T> extends List<T> {
}
