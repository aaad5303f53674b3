package com.zalralix.xmltransformations;

import java.io.IOException;
import java.io.Writer;

/**
 * A parsed XML document to transform and write.
 */
public interface MiXmlDocumentTransformer {

	void apply(MiTransformation transformation);

	void writeDocumentTo(Writer writer) throws IOException;

}
