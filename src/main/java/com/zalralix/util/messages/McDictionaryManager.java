/*
 * Caches one dictionary per locale for the whole process. The first request for a locale runs the
 * given initializer to fill a fresh map. Later requests return that same dictionary and ignore
 * whatever initializer they pass.
 */
package com.zalralix.util.messages;

import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.caching.MiCacheInitializer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one dictionary per locale.
 */
public final class McDictionaryManager {

	private static final Map<Locale, MiDictionary> dictionaries = new ConcurrentHashMap<>();

	private McDictionaryManager() {
	}

	/**
	 * The initializer fills the dictionary the first time its locale is asked for.
	 */
	public static MiDictionary getDictionary(Locale locale, MiCacheInitializer initializer) {
		// ConcurrentHashMap.computeIfAbsent runs this loader at most once per locale, even when
		// calls overlap. If the initializer throws, no entry is stored, so the next request tries
		// again.
		return dictionaries.computeIfAbsent(locale, key -> {
			Map<String, String> entries = new HashMap<>();
			initializer.initialize(entries);
			return new McDictionary(key, entries);
		});
	}

	private static final class McDictionary implements MiDictionary {

		private final Locale locale;
		private final Map<String, String> entries;

		McDictionary(Locale locale, Map<String, String> entries) {
			this.locale = locale;
			this.entries = entries;
		}

		@Override
		public MiOpt<String> translate(String term) {
			// A term with no entry maps to null, which McOpt turns into none.
			return McOpt.opt(entries.get(term));
		}

		@Override
		public Locale getLocale() {
			return locale;
		}

	}

}
