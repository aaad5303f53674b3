package com.zalralix.xmltransformations;

import org.jdom.Document;

/**
 * Changes a document in place.
 */
public interface MiTransformation {

	void apply(Document document);

}
