package com.zalralix.xmltransformations;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public final class McXmlTransformerFactory {

	private McXmlTransformerFactory() {
	}

	/**
	 * Parses the document; name stands in the parser's error messages.
	 */
	public static MiXmlDocumentTransformer parseXmlFile(String name, Reader reader) throws JDOMException, IOException {
		final Document document = new SAXBuilder().build(reader, name);
		return new MiXmlDocumentTransformer() {

			@Override
			public void apply(MiTransformation transformation) {
				transformation.apply(document);
			}

			/**
			 * Raw format keeps the document's layout; it declares UTF-8.
			 */
			@Override
			public void writeDocumentTo(Writer writer) throws IOException {
				new XMLOutputter(Format.getRawFormat().setEncoding("UTF-8")).output(document, writer);
			}

		};
	}

}
