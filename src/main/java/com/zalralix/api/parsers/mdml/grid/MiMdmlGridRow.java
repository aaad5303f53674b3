package com.zalralix.api.parsers.mdml.grid;

/**
 * One row of a grid, as a cells attribute holds it.
 */
public interface MiMdmlGridRow extends Iterable<MiMdmlGridRow.MiCell> {

	/**
	 * The cells joined by ", ", labels quoted again.
	 */
	String toAttributeValue();

	interface MiBuilder {

		void addCell(MiCell cell);

		MiMdmlGridRow build();

	}

	/**
	 * A label, whose title was quoted, or any other cell kept as written.
	 */
	interface MiCell {

		boolean isLabel();

		/**
		 * The title with its locale comments.
		 */
		String getRawTitle();

		/**
		 * A builder that starts as a copy of this cell.
		 */
		MiBuilder getBuilder();

		interface MiBuilder {

			void title(String title);

			MiCell build();

		}

	}

}
