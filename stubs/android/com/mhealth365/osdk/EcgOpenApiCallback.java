// Stand-in for the mhealth365 ECG device SDK: device event callbacks (no device here, so none fire).
package com.mhealth365.osdk;

public interface EcgOpenApiCallback {

	interface OsdkCallback {
		void usbSocketLost();

		void usbSocketConnect();

		void usbPlugOut();

		void usbPlugIn();

		void deviceReady(int sample);

		void deviceNotReady(int msg);
	}
}
