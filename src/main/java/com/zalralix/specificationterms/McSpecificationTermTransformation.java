/*
 * Walks a JDOM document once per term source and hands each term it finds to subclass hooks. At
 * construction one XPath-driven selector is built for every constant of the four term-source
 * enums. apply runs them in a fixed order: attribute sources first, then grid cells, single
 * expressions and expression lists. Each selector reads an attribute value or the element text,
 * parses it where needed, and calls one of four abstract handle methods with the element and its
 * term source. When an expression or expression list fails to parse, the failure is logged and
 * that element is skipped.
 */
package com.zalralix.specificationterms;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.parsers.mdml.McMdmlParser;
import com.zalralix.api.parsers.mdml.grid.McMdmlGridRow;
import com.zalralix.api.parsers.mdml.grid.MiMdmlGridRow;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McParserException;
import com.zalralix.expression.MiExpression;
import com.zalralix.specificationterms.internal.MeAttributeTermSource;
import com.zalralix.specificationterms.internal.MeExpressionListTermSource;
import com.zalralix.specificationterms.internal.MeExpressionTermSource;
import com.zalralix.specificationterms.internal.MeGridCellsTermSource;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.xmltransformations.McXPathElementTransformation;
import com.zalralix.xmltransformations.MiTransformation;

import java.util.ArrayList;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class McSpecificationTermTransformation implements MiTransformation {

	private static final Logger logger = LoggerFactory.getLogger(McSpecificationTermTransformation.class);
	
	/**
	 * Its order decides the order in which apply visits the document.
	 */
	private final MiList<MiTransformation> delegateTransformations;
	
	/**
	 * The inner selectors keep a reference to this instance, but the abstract hooks are reached
	 * only from apply and not during construction.
	 */
	public McSpecificationTermTransformation() {
		delegateTransformations = initializeDelegateTransformations();
	}
	
	/**
	 * Builds one selector per enum constant, in declaration order within each enum. Adding a
	 * constant to any of the four enums therefore adds one more pass over the document, with no
	 * change needed here.
	 */
	private MiList<MiTransformation> initializeDelegateTransformations() {
		
		MeAttributeTermSource[] attributeTermSources = MeAttributeTermSource.values();
		MeGridCellsTermSource[] gridCellsTermSources = MeGridCellsTermSource.values();
		MeExpressionTermSource[] expressionTermSources = MeExpressionTermSource.values();
		MeExpressionListTermSource[] expressionListTermSources = MeExpressionListTermSource.values();
		ArrayList<MiTransformation> result = new ArrayList<>(attributeTermSources.length + gridCellsTermSources.length);

		for (MeAttributeTermSource termContext : attributeTermSources) {
			result.add(new McAttributeTermContextSelector(termContext));
		}

		for (MeGridCellsTermSource termContext : gridCellsTermSources) {
			result.add(new McGridCellsTermContextSelector(termContext));
		}
		
		for (MeExpressionTermSource termContext : expressionTermSources) {
			result.add(new McExpressionTermContextSelector(termContext));
		}
		
		for (MeExpressionListTermSource termContext : expressionListTermSources) {
			result.add(new McExpressionListTermContextSelector(termContext));
		}
		
		// Wrapped as unmodifiable so the set and order of passes stay as built.
		return McTypeSafe.unmodifiableList(result);
	}
	
	@Override
	public void apply(Document document) {
		for (MiTransformation delegate : delegateTransformations) {
			delegate.apply(document);
		}
	}
	
	/**
	 * Passes the raw attribute text to handleTerm without parsing it; the XPath from
	 * MeAttributeTermSource already limits matches to elements whose value is not blank.
	 */
	private final class McAttributeTermContextSelector extends McXPathElementTransformation {
		
		private final MeAttributeTermSource termContext;
		
		public McAttributeTermContextSelector(MeAttributeTermSource termContext) {
			super(termContext.getXPath());
			this.termContext = termContext;
		}

		@Override
		protected void handleElement(Element element) {
			Attribute attribute = element.getAttribute(termContext.getAttributeName());
			// Guards the hook call against an element on which the named attribute is absent.
			if (attribute != null) {
				McSpecificationTermTransformation.this.handleTerm(attribute.getValue(), element, McOpt.opt(attribute), termContext);
			}
		}
		
	}
	
	/**
	 * Parses the cells attribute into a grid row before calling handleGridRow. Unlike the
	 * expression selectors, no exception from parseRow is caught here.
	 */
	private final class McGridCellsTermContextSelector extends McXPathElementTransformation {
		
		private final MeGridCellsTermSource termContext;
		
		public McGridCellsTermContextSelector(MeGridCellsTermSource termContext) {
			super(termContext.getXPath());
			this.termContext = termContext;
		}
		
		@Override
		protected void handleElement(Element element) {
			Attribute attribute = element.getAttribute(termContext.getAttributeName());
			if (attribute != null) {
				MiMdmlGridRow row = McMdmlGridRow.parseRow(attribute.getValue());
				McSpecificationTermTransformation.this.handleGridRow(row, element, attribute, termContext);
			}
		}
		
	}
	
	private final class McExpressionTermContextSelector extends McXPathElementTransformation {

		private final MeExpressionTermSource termContext;

		public McExpressionTermContextSelector(MeExpressionTermSource termContext) {
			super(termContext.getXPath());
			this.termContext = termContext;
		}

		@Override
		protected void handleElement(Element element) {
			if (termContext.isAttribute()) {
				attributeBased(element);
			} else {
				textBased(element);
			}
		}
		
		/**
		 * A parse failure is logged with the element name, attribute name and value, and the
		 * element gets no handleExpression call. The exception is not rethrown, so the remaining
		 * elements and later passes still run.
		 */
		private void attributeBased(Element element) {
			Attribute attribute = element.getAttribute(termContext.getAttributeName());
			if(attribute != null) {
				try {
					MiExpression<?> expression = McExpressionParser.parser(attribute.getValue()).parse();
					McSpecificationTermTransformation.this.handleExpression(expression, element, McOpt.opt(attribute), termContext);
				} catch (McParserException e) {
					logger.error("Unable to localize "
							+ element.getName()
							+ "/@"
							+ attribute.getName()
							+ "=\""
							+ attribute.getValue()
							+ "\"");
				}
			}
		}
		
		/**
		 * Uses whitespace-normalized text, so "  a   and b " is parsed as "a and b". Blank or
		 * empty text skips the element without logging. No attribute is involved, so the hook
		 * receives an empty option.
		 */
		private void textBased(Element element) {
			String textNormalized = element.getTextNormalize();
			if(!textNormalized.isEmpty()) {
				try {
					MiExpression<?> expression = McExpressionParser.parser(textNormalized).parse();
					McSpecificationTermTransformation.this.handleExpression(expression, element, McOpt.<Attribute>none(), termContext);
				} catch (McParserException e) {
					logger.error("Unable to localize "
							+ element.getName()
							+ "/text="
							+ textNormalized);
				}
			}
		}
		
	}
	
	/**
	 * Parses the attribute into a list of expressions with the MDML parser. An McError is logged
	 * like an expression parse failure, and the element is skipped. Unlike the other selectors,
	 * this one passes the attribute directly rather than wrapped in an option.
	 */
	private final class McExpressionListTermContextSelector extends McXPathElementTransformation {
		
		private final MeExpressionListTermSource termContext;

		public McExpressionListTermContextSelector(MeExpressionListTermSource termContext) {
			super(termContext.getXPath());
			this.termContext = termContext;
		}

		@Override
		protected void handleElement(Element element) {
			Attribute attribute = element.getAttribute(termContext.getAttributeName());
			// For sources whose XPath names elements rather than an attribute, such as ARGUMENTS,
			// a matched element without the attribute stops here.
			if (attribute != null) {
				try {
					MiList<MiExpression<McDataValue>> expressionList = McMdmlParser.INSTANCE.parseExpressionList(attribute.getValue());
					handleExpressionList(expressionList, element, attribute, termContext);
				} catch (McError e) {
					logger.error("Unable to localize "
							+ element.getName()
							+ "/@"
							+ attribute.getName()
							+ "=\""
							+ attribute.getValue()
							+ "\"");
				}
			}
		}
		
	}
	
	/**
	 * Receives the untouched attribute text. The selector in this class always passes a present
	 * attribute and a MeAttributeTermSource constant.
	 */
	protected abstract void handleTerm(String value, Element context, MiOpt<Attribute> attribute, MiTermContext termContext);
	
	/**
	 * The row is parsed from cells, which is passed as well so that the element's original
	 * attribute is at hand.
	 */
	protected abstract void handleGridRow(MiMdmlGridRow row, Element context, Attribute cells, MiTermContext termContext);

	/**
	 * attribute is empty when the expression came from element text, that is, from a source whose
	 * isAttribute is false; it is present otherwise.
	 */
	protected abstract void handleExpression(MiExpression<?> expression, Element context, MiOpt<Attribute> attribute, MiTermContext termContext);
	
	/**
	 * Gets the parsed list together with the attribute it came from. It is reached only after the
	 * list parsed without an McError.
	 */
	protected abstract void handleExpressionList(MiList<MiExpression<McDataValue>> expressionList, Element context, Attribute attribute, MiTermContext termContext);
	
}
