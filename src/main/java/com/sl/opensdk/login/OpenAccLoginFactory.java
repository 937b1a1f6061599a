/*
 * Picks a login service by case-insensitive name ("qq", "weixin", "weibo"), reusing the passed
 * service when its type already matches, so create(qqService, "QQ") returns qqService; unknown
 * names yield null, and serviceName must be non-null.
 */
package com.sl.opensdk.login;

/**
 * user's open platform account login factory
 *
 */
public class OpenAccLoginFactory {

	public static OpenAccLoginService create(OpenAccLoginService service, String serviceName) {

		if (service != null && service.getType().equalsIgnoreCase(serviceName))
			return service;
		if (serviceName.equalsIgnoreCase("qq")) {
			return new QQLoginService();
		} else if (serviceName.equalsIgnoreCase("weixin")) {
			return new WXLoginService();
		} else if (serviceName.equalsIgnoreCase("weibo")) {
			return new WBLoginService();
		}
		return null;
	}
}
