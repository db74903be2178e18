/*
 * Resolves a dotted resource name to its id at run time through getIdentifier.
 */
package com.u8.sdk.utils;

import android.content.Context;

public class ResourceHelper {

	/**
	 * @param name "R.&lt;type&gt;.&lt;name&gt;", such as "R.string.msg_load_ing"
	 * @return the id of that resource in the context's package, 0 when there is none
	 */
	public static int getResource(Context context, String name) {
		// A name with fewer than three parts, as in "R.string", throws
		// ArrayIndexOutOfBoundsException.
		String[] parts = name.split("\\.");
		return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
	}
}
