package com.zalralix.api.parsers.mdml.grid;

import com.zalralix.util.errorhandling.McError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cells are separated by commas outside quotes. A cell in single quotes is a label, a quote
 * inside doubled; the spaces around a cell are not part of it.
 */
public final class McMdmlGridRow implements MiMdmlGridRow {

	/**
	 * A label or another cell, then the comma after it or the end of the text.
	 */
	private static final Pattern CELL = Pattern.compile("\\s*(?:'((?:[^']|'')*)'|([^',][^,]*?)?)\\s*(,|\\z)");

	private final List<MiCell> cells;

	private McMdmlGridRow(List<MiCell> cells) {
		this.cells = cells;
	}

	/**
	 * Throws McError for an unterminated quote or text after a closing quote.
	 */
	public static MiMdmlGridRow parseRow(String text) {
		MiBuilder row = createBuilder();
		Matcher matcher = CELL.matcher(text);
		boolean more = !text.trim().isEmpty();
		for (int index = 0; more; index = matcher.end()) {
			if (!matcher.region(index, text.length()).lookingAt()) {
				throw new McError("Malformed cell at position " + index + " of \"" + text + "\"");
			}
			boolean label = matcher.group(1) != null;
			String other = matcher.group(2) == null ? "" : matcher.group(2);
			row.addCell(new McCell(label, label ? matcher.group(1).replace("''", "'") : other));
			more = !matcher.group(3).isEmpty();
		}
		return row.build();
	}

	public static MiBuilder createBuilder() {
		final List<MiCell> cells = new ArrayList<>();
		return new MiBuilder() {

			@Override
			public void addCell(MiCell cell) {
				cells.add(cell);
			}

			@Override
			public MiMdmlGridRow build() {
				return new McMdmlGridRow(new ArrayList<>(cells));
			}

		};
	}

	@Override
	public Iterator<MiCell> iterator() {
		return cells.iterator();
	}

	@Override
	public String toAttributeValue() {
		StringJoiner result = new StringJoiner(", ");
		for (MiCell cell : cells) {
			result.add(cell.isLabel() ? "'" + cell.getRawTitle().replace("'", "''") + "'" : cell.getRawTitle());
		}
		return result.toString();
	}

	private static final class McCell implements MiCell {

		private final boolean label;
		private final String title;

		McCell(boolean label, String title) {
			this.label = label;
			this.title = title;
		}

		@Override
		public boolean isLabel() {
			return label;
		}

		@Override
		public String getRawTitle() {
			return title;
		}

		@Override
		public MiCell.MiBuilder getBuilder() {
			return new MiCell.MiBuilder() {

				private String builderTitle = title;

				@Override
				public void title(String newTitle) {
					builderTitle = newTitle;
				}

				@Override
				public MiCell build() {
					return new McCell(label, builderTitle);
				}

			};
		}

	}

}
