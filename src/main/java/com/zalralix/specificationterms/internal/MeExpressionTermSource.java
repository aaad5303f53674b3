/*
 * Lists where single expressions are read. Most constants name an attribute; constants marked
 * false name an element whose normalized text is the expression. An XPath is built from the name
 * unless an element list is given, which narrows the attribute to those element names.
 */
package com.zalralix.specificationterms.internal;

import com.zalralix.specificationterms.MiTermContext;

import java.util.Arrays;
import java.util.Iterator;

public enum MeExpressionTermSource implements MiTermContext {
	ADDRESS("address", true),
	ALL("all", true),
	AUTO_REFRESH("autoRefresh", true),
	AUTO_SELECTION("autoSelection", true),
	CITY_MANDATOTY("cityMandatory", true),
	CONDITION("condition", true),
	/**
	 * Matches Condition elements and reads their text, whereas CONDITION reads the lowercase
	 * condition attribute.
	 */
	CONDITION_ELEMENT("Condition", false),
	DESCRIPTION_MANDATOTY("descriptionMandatory", true),
	DISABLED("disabled", true),
	EXPRESSION("expression", true),
	FIRST_FIRST_MANDATORY("firstFirstMandatory", true), 
	FIRST_MANDATORY("firstMandatory", true),
	FIRST_PERIOD_MANDATORY("firstPeriodMandatory", true),
	FIRST_SECOND_MANDATORY("firstSecondMandatory", true),
	FIRST_UNIT_MANDATORY("firstUnitMandatory", true),
	FIRST_VALUE_MANDATORY("firstValueMandatory", true),
	FIRST_YEAR_MANDATORY("firstYearMandatory", true),
	INPUT_FIELD("inputField", true),
	JAVA_SCRIPT("javaScript", true),
	KEY_MANDATORY("keyMandatory", true),
	LAST_FIRST_MANDATORY("lastFirstMandatory", true), 
	LAST_MANDATORY("lastMandatory", true),
	LAST_PERIOD_MANDATORY("lastPeriodMandatory", true),
	LAST_SECOND_MANDATORY("lastSecondMandatory", true),
	LAST_UNIT_MANDATORY("lastUnitMandatory", true),
	LAST_VALUE_MANDATORY("lastValueMandatory", true),
	LAST_YEAR_MANDATORY("lastYearMandatory", true),
	MANDATORY("mandatory", true),
	NAVIGATION("navigation", true),
	OPEN("open", true),
	PERIOD_MANDATORY("periodMandatory", true),
	PROGRESS("progress", true),
	RESTRICTION("restriction", true),
	RESTRICTION_ELEMENT("Restriction", false),
	SECOND_MANDATORY("secondMandatory", true),
	STATUS("status", true),
	SOURCE("source", elements("Element", "Report"), true), 
	UNIT_MANDATORY("unitMandatory", true),
	/**
	 * Restricted to six element names. A value attribute elsewhere, such as on DataSet, which the
	 * expression-list source reads, is therefore not parsed as a single expression.
	 */
	VALUE("value", elements("Function", "Assign", "Url", "Match", "Argument", "Element"), true),
	VALUE_ELEMENT("Value", false),
	VALUE_MANDATORY("valueMandatory", true),
	VIEW("view", elements("Report"), true),
	YEAR_MANDATORY("yearMandatory", true),
	ZIP_MANDATORY("zipMandatory", true);
	
	private final String name;
	private final boolean isAttribute;
	private final String xPath;
	
	private MeExpressionTermSource(String name, boolean isAttribute) {
		this.name = name;
		this.isAttribute = isAttribute;
		this.xPath = xPathOf(name, isAttribute);
	}
	
	/**
	 * The supplied XPath replaces the built one, but the selector still uses isAttribute to choose
	 * between attribute and text.
	 */
	private MeExpressionTermSource(String name, String xPath, boolean isAttribute) {
		this.name = name;
		this.isAttribute = isAttribute;
		this.xPath = xPath;		
	}
	
	private static String xPathOf(String name, boolean isAttribute) {
		if (isAttribute) {
			return "//*[@" + name + "]";
		} else {
			return "//*[local-name() = '" + name + "']";
		}	
	}
	
	/**
	 * Unlike the expression-list variant, these tests carry no namespace condition, so elements
	 * with the given local names match in every namespace.
	 */
	private static String elements(String... names) {
		StringBuilder buf = new StringBuilder();
		for(Iterator<String> iterator = Arrays.asList(names).iterator(); iterator.hasNext();) {
			buf.append("//*[local-name() = '" + iterator.next() + "']");
			if (iterator.hasNext()) {
				buf.append(" | ");
			}			
		}
		return buf.toString();
	}
	
	@Override
	public String getXPath() {
		return xPath;
	}

	@Override
	public String getAttributeName() {
		return name;
	}
	
	@Override
	public boolean isAttribute() {
		return isAttribute;
	}
	
}
