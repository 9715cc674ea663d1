/*
 * Returns the host part of a URL string, throwing MalformedURLException when java.net.URL cannot
 * parse it.
 */
package com.bridedor.shiyu.utils.adblock;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

	public static String getHost(String url) throws MalformedURLException {
		URL _url = new URL(url);
		return _url.getHost();
	}
}
