package com.zalralix.util.messages;

import com.zalralix.util.MiOpt;

import java.util.Locale;

/**
 * The terms of one locale.
 */
public interface MiDictionary {

	/**
	 * The translation of term, or none.
	 */
	MiOpt<String> translate(String term);

	Locale getLocale();

}
