/*
 * Creates a new NativeHandle on each call.
 */
package cn.norvavio.moffice.pdf.core.util;

import cn.norvavio.moffice.pdf.core.NativeHandle;

public class NativeHandleFactory {
	public static NativeHandle create() {
		return new NativeHandle();
	}
}
