/*
 * Describes a term source: the XPath that finds it, and where its text is read from.
 */
package com.zalralix.specificationterms;

public interface MiTermContext {
	
	String getXPath();
	
	String getAttributeName(); 
	
	boolean isAttribute();

}
