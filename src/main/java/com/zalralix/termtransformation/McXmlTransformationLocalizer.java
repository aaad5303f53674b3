/*
 * Produces a localized copy of an XML file resource. The kernel bytes are decoded as UTF-8 after
 * skipping a byte order mark, parsed into a document transformer, run through
 * McTranslateTermsTransformation with the enterprise and user dictionaries, and written back out
 * as UTF-8. The result is a new McFileResource built from the kernel resource with the rewritten
 * bytes.
 */
package com.zalralix.termtransformation;

import com.zalralix.util.McFileResource;
import com.zalralix.util.caching.McCacheInitializerFactory;
import com.zalralix.util.io.McStreamUtil;
import com.zalralix.util.localization.MiFileResourceLocalizer;
import com.zalralix.util.messages.McDictionaryManager;
import com.zalralix.util.messages.MiDictionary;
import com.zalralix.xmltransformations.McXmlTransformerFactory;
import com.zalralix.xmltransformations.MiTransformation;
import com.zalralix.xmltransformations.MiXmlDocumentTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class McXmlTransformationLocalizer implements MiFileResourceLocalizer {

	@Override
	public McFileResource localize(
			Locale enterpriseLocale,
			Locale userLocale,
			McFileResource kernelResource)
					throws Exception {
		// Each dictionary comes from the dictionary manager with a cache initializer for the same
		// locale. The enterprise dictionary only feeds the expression localizer, while the user
		// dictionary also drives plain term lookups and the locale comments added to translations.
		MiDictionary enterpriseDictionary = McDictionaryManager.getDictionary(
				enterpriseLocale,
				McCacheInitializerFactory.getCacheInitializer(enterpriseLocale));
		MiDictionary userDictionary = McDictionaryManager.getDictionary(
				userLocale,
				McCacheInitializerFactory.getCacheInitializer(userLocale));
		InputStream inputStream = new ByteArrayInputStream(kernelResource.getContents());

		// Skipping the BOM before decoding keeps a leading marker from reaching the XML parser as
		// text.
		Reader reader = new InputStreamReader(McStreamUtil.skipBom(inputStream), StandardCharsets.UTF_8);
		MiXmlDocumentTransformer xmlTransformer = McXmlTransformerFactory.parseXmlFile(kernelResource.getName(), reader);
		try{
			MiTransformation translateTransformation = new McTranslateTermsTransformation(enterpriseDictionary, userDictionary);
			xmlTransformer.apply(translateTransformation);
		} finally {
			// The reader is closed even when parsing has succeeded but the transformation throws;
			// the exception still reaches the caller.
			reader.close();
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Writer writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
		try{
			xmlTransformer.writeDocumentTo(writer);
		}finally{
			// Closing the writer flushes its buffered encoded bytes into outputStream, so this
			// must happen before toByteArray is called below, or the end of the document could be
			// missing.
			writer.close();
		}
		return new McFileResource(kernelResource, outputStream.toByteArray());
	}
}
