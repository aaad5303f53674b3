package com.zalralix.specificationterms.internal;

import com.zalralix.specificationterms.MiTermContext;

/**
 * The "cells" attribute is parsed as one MDML grid row per element.
 */
public enum MeGridCellsTermSource implements MiTermContext {
	GRID_CELLS("cells");

	private final String attributeName;
	private final String xPath;
	
	private MeGridCellsTermSource(String attributeName) {
		this.attributeName = attributeName;
		this.xPath = xPathOf(attributeName);
	}
	
	private static String xPathOf(String attributeName) {
		// Matches even a blank attribute; the blank value is still handed to the row parser.
		return "//*[@" + attributeName + "]";
	}
	
	@Override
	public String getXPath() {
		return xPath;
	}

	@Override
	public String getAttributeName() {
		return attributeName;
	}
	
	@Override
	public boolean isAttribute() {
		return true;
	}
	
}
