/*
 * Rewrites the terms, grid rows and expressions found in an XML specification into the user's
 * language, acting as the callbacks of the base term transformation. Plain terms and grid label
 * titles go through translate, which looks up the locale-stripped text in the user dictionary and
 * tags the result with a locale comment. Expressions and expression lists go through a localizer
 * built from both the enterprise and the user dictionaries. Each handler writes its result back
 * into the source attribute, or into the element itself, so the parsed document is changed in
 * place.
 */
package com.zalralix.termtransformation;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.parsers.mdml.grid.McMdmlGridRow;
import com.zalralix.api.parsers.mdml.grid.MiMdmlGridRow;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.translation.McExpressionLocalizer;
import com.zalralix.expression.translation.MiExpressionTranslator;
import com.zalralix.specificationterms.McSpecificationTermTransformation;
import com.zalralix.specificationterms.MiTermContext;
import com.zalralix.util.MiOpt;
import com.zalralix.util.messages.McLocaleUtil;
import com.zalralix.util.messages.MiDictionary;
import com.zalralix.util.typesafe.MiList;

import java.util.Iterator;
import java.util.Locale;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Element;

public class McTranslateTermsTransformation extends McSpecificationTermTransformation {
	private final MiDictionary userDictionary;
	/**
	 * Built once per instance from both dictionaries and shared by both expression handlers.
	 */
	private final MiExpressionTranslator<String> localizer;

	public McTranslateTermsTransformation(MiDictionary enterpriseDictionary, MiDictionary userDictionary) {
		this.userDictionary = userDictionary;
		this.localizer = McExpressionLocalizer.create(enterpriseDictionary, userDictionary);
	}

	/**
	 * A term is returned unchanged when its extracted locale does not count as undefined.
	 * Otherwise the user dictionary decides: with no entry, the term gets an undefined-locale
	 * comment if it had no comment at all; with an entry, the translation is tagged with the user
	 * dictionary's locale.
	 */
	String translate(String sourceTerm) {
		MiOpt<Locale> sourceTermLocale = McLocaleUtil.extractLocale(sourceTerm);
		// The lookup uses the text without locale comments, so a term already marked undefined can
		// still be found in the dictionary on a later pass.
		String term = McLocaleUtil.stripLocaleComments(sourceTerm);
		if(!McLocaleUtil.isUndefined(sourceTermLocale)) {
			//term should be untouched
			return sourceTerm;
		}
		MiOpt<String> translationOpt = userDictionary.translate(term);
		if(translationOpt.isNone()) {
			// add *_UNDEFINED comment
			if(sourceTermLocale.isNone()) {
				// The undefined marker lets a later pass retry the lookup, because the first check
				// keeps only terms whose locale counts as defined.
				return McLocaleUtil.addLocaleComment(sourceTerm, McLocaleUtil.UNDEFINED_LOCALE);
			} else {
				//strange, we have a locale comment but untranslatable - just let it be
				return sourceTerm;
			}
		} else {
			//translation available
			String localizedTerm = translationOpt.get();
			// A translation that already carries a locale comment is returned as is, so no second
			// comment is appended.
			if(McLocaleUtil.hasLocaleComment(localizedTerm)) {
				//should never happen
				return localizedTerm;
			}
			//add locale comment to localized term
			return McLocaleUtil.addLocaleComment(localizedTerm, userDictionary.getLocale());
		}
	}

	@Override
	protected void handleTerm(String term, Element sourceElement, MiOpt<Attribute> sourceAttribute, MiTermContext termContext) {
		String translation = translate(term);
		// A term held in an attribute replaces that attribute's value; otherwise the whole text of
		// the element is replaced.
		if(sourceAttribute.isDefined()) {
			sourceAttribute.get().setValue(translation);
		} else {
			sourceElement.setText(translation);
		}
	}

	@Override
	protected void handleGridRow(MiMdmlGridRow row, Element sourceElement, Attribute sourceAttribute, MiTermContext termContext) {
		// A fresh row is assembled from each cell's own builder, in the original order; only label
		// cells get a translated title.
		MiMdmlGridRow.MiBuilder rowBuilder = McMdmlGridRow.createBuilder();
		for (MiMdmlGridRow.MiCell cell : row) {
			MiMdmlGridRow.MiCell.MiBuilder cellBuilder = cell.getBuilder();
			if(cell.isLabel()) {
				String cellTitle = cell.getRawTitle();
				String translation = translate(cellTitle);
				cellBuilder.title(translation);
			}
			rowBuilder.addCell(cellBuilder.build());
		}
		// Unlike the other handlers, this one always writes to the attribute, so it depends on
		// being given one.
		sourceAttribute.setValue(rowBuilder.build().toAttributeValue());
	}

	@Override
	protected void handleExpression(MiExpression<?> expression, Element sourceElement, MiOpt<Attribute> sourceAttribute, MiTermContext termContext) {
		String translated = localizer.translate(expression);
		if(sourceAttribute.isDefined()) {
			sourceAttribute.get().setValue(translated);
		} else {
			// Existing children are dropped first, and the translated text is then set as a single
			// CDATA section, so markup characters in the expression are kept literally.
			sourceElement.removeContent();
			sourceElement.setContent(new CDATA(translated));
		}
	}

	@Override
	protected void handleExpressionList(MiList<MiExpression<McDataValue>> expressionList, Element sourceElement, Attribute sourceAttribute, MiTermContext termContext) {
		// Translated expressions are joined with ';' and no trailing separator: three expressions
		// translating to a, b and c give a;b;c, and an empty list gives an empty string.
		StringBuilder strBuilder = new StringBuilder();
		for (Iterator<MiExpression<McDataValue>> iterator = expressionList.iterator(); iterator.hasNext();) {
			MiExpression<McDataValue> expression = iterator.next();
			String translated = localizer.translate(expression);
			strBuilder.append(translated);
			if(iterator.hasNext()) {
				strBuilder.append(';');
			}
		}
		sourceAttribute.setValue(strBuilder.toString());
	}

}
