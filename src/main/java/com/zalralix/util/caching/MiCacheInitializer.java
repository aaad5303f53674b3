package com.zalralix.util.caching;

import java.util.Map;

/**
 * Fills an empty cache with its entries.
 */
public interface MiCacheInitializer {

	void initialize(Map<String, String> cache);

}
