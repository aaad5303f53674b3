/*
 * Lists the attributes whose values are handled as plain text terms. Each constant carries an
 * XPath that finds elements holding a non-blank value of that attribute.
 */
package com.zalralix.specificationterms.internal;

import com.zalralix.specificationterms.MiTermContext;

public enum MeAttributeTermSource implements MiTermContext {
	TEMPLATE("template"),
	TOOLTIP("tooltip"),
	ENTITY_TITLE("entityTitle"),
	GENDER("gender"),
	TEXT("text"),
	DESCRIPTION("description"),
	EXACT_MATCH_SHADOW_TITLE("exactMatchShadowTitle"),
	WILDCARD_SHADOW_TITLE("wildcardShadowTitle"),
	WORKSPACE_TITLE("workspaceTitle"),
	TITLE("title"),
	UNIT_TITLE("unitTitle"),
	SHADOW_TITLE("shadowTitle"),
	FIRST_TITLE("firstTitle"),
	SECOND_TITLE("secondTitle"),
	UNIT_SHADOW_TITLE("unitShadowTitle"),
	FIRST_SHADOW_TITLE("firstShadowTitle"),
	SECOND_SHADOW_TITLE("secondShadowTitle"),
	LAST_SHADOW_TITLE("lastShadowTitle"),
	FIRST_UNIT_TITLE("firstUnitTitle"),
	FIRST_UNIT_SHADOW_TITLE("firstUnitShadowTitle"),
	LAST_UNIT_TITLE("lastUnitTitle"),
	LAST_UNIT_SHADOW_TITLE("lastUnitShadowTitle"),
	FIRST_FIRST_SHADOW_TITLE("firstFirstShadowTitle"),
	FIRST_SECOND_SHADOW_TITLE("firstSecondShadowTitle"),
	LAST_FIRST_SHADOW_TITLE("lastFirstShadowTitle"),
	LAST_SECOND_SHADOW_TITLE("lastSecondShadowTitle"),
	ZIP_SHADOW_TITLE("zipShadowTitle"),
	CITY_SHADOW_TITLE("cityShadowTitle"),
	PERIOD_SHADOW_TITLE("periodShadowTitle"),
	YEAR_SHADOW_TITLE("yearShadowTitle"),
	KEY_SHADOW_TITLE("keyShadowTitle"),
	DESCRIPTION_SHADOW_TITLE("descriptionShadowTitle"),
	FIRST_PERIOD_SHADOW_TITLE("firstPeriodShadowTitle"),
	LAST_PERIOD_SHADOW_TITLE("lastPeriodShadowTitle"),
	FIRST_YEAR_SHADOW_TITLE("firstYearShadowTitle"),
	LAST_YEAR_SHADOW_TITLE("lastYearShadowTitle");

	private final String xPath;
	private final String attributeName;
	
	/**
	 * The XPath is derived once here from the attribute name and kept, so getXPath does no string
	 * work.
	 */
	private MeAttributeTermSource(String attributeName) {
		this.attributeName = attributeName;
		this.xPath = xPathOf(attributeName);
	}
	
	private static String xPathOf(String attributeName) {						
		return "//*[@" +
				attributeName +
				" and string-length(normalize-space(@" +
				attributeName +
				")) > 0]";
	}	
	
	@Override
	public String getXPath() {
		return xPath;
	}

	@Override
	public String getAttributeName() {
		return attributeName;
	}
	
	/**
	 * Always true: every source here reads an attribute, never element text.
	 */
	@Override
	public boolean isAttribute() {
		return true;
	}
	
}
