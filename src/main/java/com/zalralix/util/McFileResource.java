package com.zalralix.util;

/**
 * A named file's bytes.
 */
public class McFileResource {

	private final String name;
	private final byte[] contents;

	public McFileResource(String name, byte[] contents) {
		this.name = name;
		this.contents = contents;
	}

	/**
	 * A copy of source with other contents.
	 */
	public McFileResource(McFileResource source, byte[] contents) {
		this(source.getName(), contents);
	}

	public String getName() {
		return name;
	}

	public byte[] getContents() {
		return contents;
	}

}
