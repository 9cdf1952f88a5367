package com.prinetro.fire233.sdk.plugin.core;

/**
 * What a plugin answers: sent to the page as JSON, and read back by GameBridge.jsExecSync.
 */
public class GamePluginResult {
	/**
	 * Gson writes the status by name, "SUCCESS" or "CANCEL", which is the text the page compares.
	 */
	public enum Status { SUCCESS, CANCEL }

	public final Status status;
	public final String code;
	public final String msg;
	public final String data;

	public GamePluginResult(Status status, String code, String msg, String data) {
		this.status = status;
		this.code = code;
		this.msg = msg;
		this.data = data;
	}
}
