/*
 * Gives plugins the host activity; GameBridge implements it and passes itself to every plugin.
 */
package com.prinetro.fire233.sdk.plugin.core;

import android.app.Activity;

public interface GameInterface {
	Activity getActivity();
}
