/*
 * Base for document transformations. The XPath is compiled once at construction; each apply then
 * passes every selected Element to the subclass. Selected attributes, text and other non-element
 * nodes are skipped.
 */
package com.zalralix.xmltransformations;

import com.zalralix.util.errorhandling.McError;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * Hands each element that the XPath selects to handleElement.
 */
public abstract class McXPathElementTransformation implements MiTransformation {

	private final XPath xPath;

	/**
	 * An invalid expression fails here with McError rather than later, when apply runs.
	 */
	public McXPathElementTransformation(String xPath) {
		try {
			this.xPath = XPath.newInstance(xPath);
		} catch (JDOMException e) {
			throw new McError("Invalid XPath " + xPath, e);
		}
	}

	@Override
	public void apply(Document document) {
		try {
			for (Object node : xPath.selectNodes(document)) {
				if (node instanceof Element) {
					handleElement((Element) node);
				}
			}
		} catch (JDOMException e) {
			throw new McError("Unable to select " + xPath.getXPath(), e);
		}
	}

	protected abstract void handleElement(Element element);

}
