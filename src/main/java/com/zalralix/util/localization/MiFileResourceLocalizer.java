package com.zalralix.util.localization;

import com.zalralix.util.McFileResource;

import java.util.Locale;

/**
 * What the larger program calls to localize one file resource.
 */
public interface MiFileResourceLocalizer {

	McFileResource localize(Locale enterpriseLocale, Locale userLocale, McFileResource kernelResource) throws Exception;

}
