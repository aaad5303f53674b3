/*
 * Splits MDML attribute text into expressions at each ';' that lies outside a quoted literal, and
 * parses every piece with McExpressionParser. A parse failure in any piece becomes an unchecked
 * McError carrying the parser's message. The constructor is private, so INSTANCE is the only way
 * in.
 */
package com.zalralix.api.parsers.mdml;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McParserException;
import com.zalralix.expression.MiExpression;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses MDML attribute values.
 */
public final class McMdmlParser {

	public static final McMdmlParser INSTANCE = new McMdmlParser();

	private McMdmlParser() {
	}

	/**
	 * The expressions separated by ';' outside string literals, in order; blank text gives none.
	 */
	public MiList<MiExpression<McDataValue>> parseExpressionList(String text) {
		List<MiExpression<McDataValue>> result = new ArrayList<>();
		// Blank text returns an empty list instead of making one parse that is bound to fail.
		if (!text.trim().isEmpty()) {
			int start = 0;
			// Zero means the scan is outside a literal; otherwise this holds the opening quote
			// character, and only that same character closes the literal. So in 'a;b' the ';' does
			// not split.
			char quote = 0;
			for (int index = 0; index < text.length(); index++) {
				char character = text.charAt(index);
				if (quote != 0) {
					// A doubled quote closes the literal and at once reopens it, so a literal such
					// as 'it''s' is still scanned as one literal.
					quote = character == quote ? 0 : quote;
				} else if (character == '\'' || character == '"') {
					quote = character;
				} else if (character == ';') {
					result.add(parse(text.substring(start, index)));
					start = index + 1;
				}
			}
			// The text after the last ';' is always parsed. A trailing ';' therefore yields an
			// empty piece, and the parser rejects that piece.
			result.add(parse(text.substring(start)));
		}
		return McTypeSafe.unmodifiableList(result);
	}

	private static MiExpression<McDataValue> parse(String text) {
		try {
			return McExpressionParser.parser(text).parse();
		} catch (McParserException e) {
			throw new McError(e.getMessage(), e);
		}
	}

}
