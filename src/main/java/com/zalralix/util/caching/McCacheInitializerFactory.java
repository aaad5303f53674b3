/*
 * Builds cache initializers that read a locale's terms from a properties file on the classpath.
 * The file is opened only when the returned initializer runs, not when the initializer is created.
 */
package com.zalralix.util.caching;

import com.zalralix.util.errorhandling.McError;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;

public final class McCacheInitializerFactory {

	private McCacheInitializerFactory() {
	}

	/**
	 * Loads the entries of the classpath resource dictionaries/&lt;locale&gt;.properties, read as
	 * UTF-8; a locale with no such resource gets no entries.
	 */
	public static MiCacheInitializer getCacheInitializer(Locale locale) {
		// Locale.toString names the file: English gives dictionaries/en.properties, and German
		// with country CH gives dictionaries/de_CH.properties.
		final String resourceName = "dictionaries/" + locale + ".properties";
		return cache -> {
			Properties properties = new Properties();
			try (InputStream inputStream = McCacheInitializerFactory.class.getClassLoader().getResourceAsStream(resourceName)) {
				if (inputStream != null) {
					properties.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				throw new McError("Unable to read " + resourceName, e);
			}
			for (String key : properties.stringPropertyNames()) {
				cache.put(key, properties.getProperty(key));
			}
		};
	}

}
