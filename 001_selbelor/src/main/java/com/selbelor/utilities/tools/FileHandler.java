package com.selbelor.utilities.tools;

import javax.microedition.rms.RecordStore;

/**
 * Keeps named values on the phone (RMS), one record store per name, so that
 * they stay across restarts of the application.
 */
public class FileHandler {

	public static synchronized String ReadData(String aName, String aDefaultValue) {
		String value = aDefaultValue;
		try {
			RecordStore store = RecordStore.openRecordStore(aName, true);
			if (store.getNumRecords() > 0)
				value = new String(store.getRecord(1), "UTF-8");
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any error the stack trace is printed and the default is returned.
		return value;
	}

	public static synchronized void WriteData(String aName, String aValue) {
		try {
			RecordStore store = RecordStore.openRecordStore(aName, true);
			byte[] data = aValue.getBytes("UTF-8");
			// Overwriting record 1 keeps only the last value written.
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
