package com.zalralix.expression.translation;

import com.zalralix.expression.McToken;
import com.zalralix.expression.MiExpression;
import com.zalralix.util.MiOpt;
import com.zalralix.util.messages.McLocaleUtil;
import com.zalralix.util.messages.MiDictionary;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Writes an expression back as written, with the text of each non-blank string literal
 * translated and marked with a locale comment.
 */
public final class McExpressionLocalizer implements MiExpressionTranslator<String> {

	/**
	 * Looked up in this order.
	 */
	private final List<MiDictionary> dictionaries;

	private McExpressionLocalizer(MiDictionary enterpriseDictionary, MiDictionary userDictionary) {
		this.dictionaries = Arrays.asList(userDictionary, enterpriseDictionary);
	}

	public static MiExpressionTranslator<String> create(MiDictionary enterpriseDictionary, MiDictionary userDictionary) {
		return new McExpressionLocalizer(enterpriseDictionary, userDictionary);
	}

	@Override
	public String translate(MiExpression<?> expression) {
		StringBuilder result = new StringBuilder();
		for (McToken token : expression.getTokens()) {
			result.append(token.getSpacing());
			if (token.isStringLiteral() && !token.getLiteralValue().trim().isEmpty()) {
				String quote = token.getText().substring(0, 1);
				result.append(quote).append(translateLiteral(token.getLiteralValue()).replace(quote, quote + quote)).append(quote);
			} else {
				result.append(token.getText());
			}
		}
		return result.toString();
	}

	/**
	 * A literal with a locale comment other than the undefined one stays; else the user
	 * dictionary, then the enterprise dictionary, is asked for it.
	 */
	private String translateLiteral(String sourceTerm) {
		MiOpt<Locale> sourceTermLocale = McLocaleUtil.extractLocale(sourceTerm);
		if (!McLocaleUtil.isUndefined(sourceTermLocale)) {
			return sourceTerm;
		}
		String term = McLocaleUtil.stripLocaleComments(sourceTerm);
		for (MiDictionary dictionary : dictionaries) {
			MiOpt<String> translationOpt = dictionary.translate(term);
			if (translationOpt.isDefined()) {
				String translation = translationOpt.get();
				return McLocaleUtil.hasLocaleComment(translation) ? translation : McLocaleUtil.addLocaleComment(translation, dictionary.getLocale());
			}
		}
		return sourceTermLocale.isNone() ? McLocaleUtil.addLocaleComment(sourceTerm, McLocaleUtil.UNDEFINED_LOCALE) : sourceTerm;
	}

}
