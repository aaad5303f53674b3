package com.zalralix.util.messages;

import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A locale comment is Locale.toString() in a block comment at the end of a term, as in
 * Kunde/&#42;de&#42;/.
 */
public final class McLocaleUtil {

	/**
	 * Marks a term that was looked up and not found.
	 */
	public static final Locale UNDEFINED_LOCALE = new Locale("", "UNDEFINED");

	private static final Pattern LOCALE_COMMENT = Pattern.compile("/\\*([a-z]{2,3}(?:_\\w+)*|_\\w+)\\*/");

	private McLocaleUtil() {
	}

	public static String addLocaleComment(String term, Locale locale) {
		return term + "/*" + locale + "*/";
	}

	public static boolean hasLocaleComment(String text) {
		return LOCALE_COMMENT.matcher(text).find();
	}

	/**
	 * The locale of the last locale comment, or none.
	 */
	public static MiOpt<Locale> extractLocale(String text) {
		Matcher matcher = LOCALE_COMMENT.matcher(text);
		String last = null;
		while (matcher.find()) {
			last = matcher.group(1);
		}
		if (last == null) {
			return McOpt.none();
		}
		String[] parts = last.split("_", 3);
		return McOpt.opt(new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : ""));
	}

	public static String stripLocaleComments(String text) {
		return LOCALE_COMMENT.matcher(text).replaceAll("");
	}

	/**
	 * True for none and for UNDEFINED_LOCALE.
	 */
	public static boolean isUndefined(MiOpt<Locale> locale) {
		return locale.isNone() || UNDEFINED_LOCALE.equals(locale.get());
	}

}
