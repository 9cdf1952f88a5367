/*
 * Gson target for the JSON that the page's shortcut request carries.
 */
package com.prinetro.fire233.sdk.model;

public class ShortCutData {
	public String name;
	public String url;
	public String logoUrl;
}
