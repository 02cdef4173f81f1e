package com.android.phone;

import android.os.IInterface;

import com.android.internal.telephony.ITelephony;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's phone service. Android 15's ITelephony has no raw OEM request, so
 * this is an ITelephony that also has invokeOemRilRequestRaw, as a Samsung phone service does.
 * It answers plainly: the reply is a copy of the request, and the result is its length. Its other
 * methods do nothing.
 */
public final class PhoneService {

	/** The raw OEM request of the device's ITelephony. */
	public interface OemRilRequest {
		int invokeOemRilRequestRaw(byte[] request, byte[] response);
	}

	/** Puts the stand-in under "phone", where ServiceManager.getService finds it. */
	public static void install() {
		IInterface service = (IInterface) Proxy.newProxyInstance(PhoneService.class.getClassLoader(),
				new Class<?>[] {ITelephony.class, OemRilRequest.class}, (proxy, method, args) -> {
					if (!method.getName().equals("invokeOemRilRequestRaw")) {
						return null;
					}
					byte[] request = (byte[]) args[0];
					System.arraycopy(request, 0, (byte[]) args[1], 0, request.length);
					return request.length;
				});
		ShadowServiceManager.addBinderService("phone", ITelephony.class, service);
	}
}
