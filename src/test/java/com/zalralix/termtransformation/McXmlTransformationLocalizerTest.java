/*
 * Runs whole XML files through McXmlTransformationLocalizer, with English as the enterprise locale
 * and German as the user locale. It compares the written document after its XML declaration. The
 * cases cover attribute terms, grid labels, expression literals in attributes and in element text,
 * expression lists, malformed expressions, a byte order mark, and a second pass over output that
 * is already localized.
 */
package com.zalralix.termtransformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalralix.util.McFileResource;
import com.zalralix.util.errorhandling.McError;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Test;

public class McXmlTransformationLocalizerTest {

	/**
	 * The resource name is fixed so that the BOM test can check it survives localization.
	 */
	private static McFileResource localize(byte[] contents) throws Exception {
		return new McXmlTransformationLocalizer().localize(Locale.ENGLISH, Locale.GERMAN, new McFileResource("spec.xml", contents));
	}

	/**
	 * Encodes and decodes as UTF-8, matching the encoding the writer declares.
	 */
	private static String localize(String xml) throws Exception {
		return new String(localize(xml.getBytes(StandardCharsets.UTF_8)).getContents(), StandardCharsets.UTF_8);
	}

	@Test
	public void localizesResourceWithByteOrderMark() throws Exception {
		byte[] xml = "\uFEFF<A title=\"Customer\"/>".getBytes(StandardCharsets.UTF_8);
		McFileResource localized = localize(xml);
		String text = new String(localized.getContents(), StandardCharsets.UTF_8);
		assertEquals("spec.xml", localized.getName());
		assertTrue(text, text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		assertTrue(text, text.contains("<A title=\"Kunde/*de*/\" />"));
	}

	@Test
	public void translatesAttributeTerms() throws Exception {
		assertEquals("<A title=\"Kunde/*de*/\" tooltip=\"Fax/*_UNDEFINED*/\" description=\"Customer/*fr*/\""
				+ " text=\"Kunde/*de*/\" shadowTitle=\"Fax/*_UNDEFINED*/\" />",
				body(localize("<A title='Customer' tooltip='Fax' description='Customer/*fr*/'"
						+ " text='Customer/*_UNDEFINED*/' shadowTitle='Fax/*_UNDEFINED*/'/>")));
	}

	@Test
	public void translatesGridLabelsAndKeepsFieldCells() throws Exception {
		// Label quotes are doubled again and the cells rejoined with ", ". The input's spacing is
		// therefore normalized, the field cell stays unquoted, and the empty cell remains an empty
		// slot.
		assertEquals("<R cells=\"'Kunde/*de*/', Customer.name, , 'Nicht anrufen/*de*/'\" />",
				body(localize("<R cells=\" 'Customer' ,Customer.name,, 'Don''t call'\"/>")));
	}

	@Test
	public void translatesExpressionLiteralsInAttributesAndElementText() throws Exception {
		assertEquals("<A condition=\"s = 'Offen/*de*/' or s = 'Geschlossen/*en*/' or s = ' '\">"
				+ "<Condition><![CDATA[f(\"Offen/*de*/\") <> 'Fax/*_UNDEFINED*/']]></Condition></A>",
				body(localize("<A condition=\"s = 'Open' or s = 'Closed' or s = ' '\">"
						+ "<Condition>\n\tf(\"Open\") &lt;&gt; 'Fax'\n</Condition></A>")));
	}

	@Test
	public void translatesExpressionLists() throws Exception {
		// The ';' inside the string literal does not split the list. The literal itself, found in
		// no dictionary, is marked undefined.
		assertEquals("<A loginRules=\"f('Offen/*de*/', ';/*_UNDEFINED*/'); g(1) \" />",
				body(localize("<A loginRules=\"f('Open', ';'); g(1) \"/>")));
	}

	@Test
	public void leavesMalformedExpressionsWhileTheRestIsTranslated() throws Exception {
		// A parse failure leaves only that attribute as written; the title in the same element is
		// still translated.
		assertEquals("<A title=\"Kunde/*de*/\" condition=\"s = 'Open\" loginRules=\"f('Open');(\" />",
				body(localize("<A title='Customer' condition=\"s = 'Open\" loginRules=\"f('Open');(\"/>")));
	}

	@Test
	public void rejectsUnterminatedQuoteInCells() {
		assertThrows(McError.class, () -> localize("<R cells=\"'Customer, Name\"/>"));
	}

	@Test
	public void secondRunChangesNothing() throws Exception {
		String once = localize("<A title='Customer' tooltip='Fax' cells=\"'Open'\" condition=\"'Closed' = 'Fax'\">"
				+ "<Value>'Open'</Value></A>");
		assertEquals(once, localize(once));
	}

	private static String body(String xml) {
		// Drops everything up to the end of the XML declaration, plus the surrounding whitespace.
		return xml.substring(xml.indexOf("?>") + 2).trim();
	}

}
