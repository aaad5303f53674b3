/*
 * Lists the attributes whose values are parsed as expression lists. A constant either finds any
 * element with the attribute or, when given an element list, only elements of those local names in
 * one fixed namespace.
 */
package com.zalralix.specificationterms.internal;

import com.zalralix.specificationterms.MiTermContext;

import java.util.Arrays;
import java.util.Iterator;

public enum MeExpressionListTermSource implements MiTermContext {
	
	ARGUMENTS("arguments", elements("Query", "Link", "Error", "Description", "Restriction")), 
	LEGENDS("legends", elements("Base", "Category")),
	LOGIN_RULES("loginRules"),
	VALUES("values", elements("Series")),
	VALUE("value", elements("DataSet"));
	
	private final String name;
	private final String xPath;
	
	private MeExpressionListTermSource(String name) {
		this.name = name;
		this.xPath = xPathOf(name);
	}
	
	/**
	 * The given XPath picks elements by name only; the selector checks later whether the attribute
	 * is present.
	 */
	private MeExpressionListTermSource(String name, String xPath) {
		this.name = name;
		this.xPath = xPath;
	}
	
	private static String xPathOf(String name) {
		return "//*[@" + name + "]";
	}
	
	/**
	 * Joins one test per name with " | ". So elements("Base", "Category") gives a union of two
	 * tests, and a single name gives one test with no separator.
	 */
	private static String elements(String... names) {
		StringBuilder buf = new StringBuilder();
		for(Iterator<String> iterator = Arrays.asList(names).iterator(); iterator.hasNext();) {
			buf.append("//*[local-name() = '" + iterator.next() + "' and namespace-uri() = 'http://www.deltek.com/ns/mdml']");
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
		return true;
	}
	
}
