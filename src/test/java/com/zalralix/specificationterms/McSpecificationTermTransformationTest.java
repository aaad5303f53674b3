/*
 * Sends a small document through an anonymous subclass that records every callback as one line of
 * text. The test then asserts the exact calls and their order: plain attribute terms, grid cells,
 * single expressions and expression lists. Each line carries the element and the term context it
 * was reported with.
 */
package com.zalralix.specificationterms;

import static org.junit.Assert.assertEquals;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.parsers.mdml.grid.MiMdmlGridRow;
import com.zalralix.expression.MiExpression;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.MiList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class McSpecificationTermTransformationTest {

	@Test
	public void subclassReceivesEveryKindOfTermWithItsContext() throws Exception {
		final List<String> received = new ArrayList<>();
		McSpecificationTermTransformation transformation = new McSpecificationTermTransformation() {

			@Override
			protected void handleTerm(String value, Element context, MiOpt<Attribute> attribute, MiTermContext termContext) {
				// attribute.get() is called without a check, so the test relies on every plain
				// term here coming from an attribute.
				received.add("term " + context.getName() + "/@" + attribute.get().getName() + " " + value + " " + termContext);
			}

			@Override
			protected void handleGridRow(MiMdmlGridRow row, Element context, Attribute cells, MiTermContext termContext) {
				for (MiMdmlGridRow.MiCell cell : row) {
					received.add("cell " + context.getName() + " " + cell.isLabel() + " " + cell.getRawTitle() + " " + termContext);
				}
			}

			@Override
			protected void handleExpression(MiExpression<?> expression, Element context, MiOpt<Attribute> attribute, MiTermContext termContext) {
				// For expressions the attribute may be absent, as it is for element text, so only
				// isDefined is recorded, together with the token count.
				received.add("expression " + context.getName() + " " + attribute.isDefined() + " " + expression.getTokens().size() + " " + termContext);
			}

			@Override
			protected void handleExpressionList(MiList<MiExpression<McDataValue>> expressionList, Element context, Attribute attribute, MiTermContext termContext) {
				received.add("list " + context.getName() + " " + expressionList.size() + " " + termContext);
			}

		};
		// The document holds one input of each kind: two login rules split at ';', a restriction
		// expression, a blank title, a tooltip, a cells row with a label and a plain cell, and a
		// Value element.
		transformation.apply(new SAXBuilder().build(new StringReader(
				"<A loginRules='a; b' restriction='x' title=' ' tooltip='T'><R cells=\"'L', f\"/><Value>1 + 2</Value></A>")));
		// The counts follow from McExpressionParser: 'x' is one token plus the closing empty
		// token, giving 2, and '1 + 2' gives 4. The blank title is expected to produce no line.
		// The tooltip term is expected before the cells, the expressions and the list.
		assertEquals(Arrays.asList(
				"term A/@tooltip T TOOLTIP",
				"cell R true L GRID_CELLS",
				"cell R false f GRID_CELLS",
				"expression A true 2 RESTRICTION",
				"expression Value false 4 VALUE_ELEMENT",
				"list A 2 LOGIN_RULES"), received);
	}

}
