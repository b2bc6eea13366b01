/*
 * Turns the raw PDU byte arrays carried in an SMS-received intent into SmsMessage objects.
 * getMessagesFromIntent first tries the public SmsMessage.createFromPdu. If that throws or runs
 * out of memory, it falls back to getMessagesWithFallback, which picks GSM or CDMA from the
 * intent's format extra and hands off to getMessagesByFormat, which builds the messages by
 * reflection on the platform's internal classes. Each stage reads the pdus extra from the intent
 * again, and a non-null result always has every entry present with a readable body.
 */
package com.kk.applock.sms;

import android.content.Intent;
import android.telephony.SmsMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class PduParser {
	
	/**
	 * Parses the "pdus" extra of the intent into SmsMessage objects.
	 * Returns null if there are no PDUs or a message cannot be read.
	 */
	public static final SmsMessage[] getMessagesFromIntent(Intent intent) {
		SmsMessage[] messages = null;
		
		// The extra holds one byte array per PDU; a message split into parts arrives as several.
		Object[] pdus = (Object[])intent.getSerializableExtra("pdus");

		if (pdus == null) {
			messages = null;
		} else {
			int pduCount = pdus.length;
			// An empty array gives null, the same as a missing extra.
			if (pduCount != 0) {
				byte[][] pdusByte = new byte[pduCount][];
				for (int i=0;i<pduCount;i++) {
					pdusByte[i] = (byte[])pdus[i];
				}
				byte[][] pduCopy = new byte[pdusByte.length][];

				SmsMessage[] msgs = new SmsMessage[pduCount];
				
				for (int i = 0, length = msgs.length; i < length; i++) {
					try {
						pduCopy[i] = pdusByte[i];
						msgs[i] = SmsMessage.createFromPdu(pduCopy[i]);
					} catch (OutOfMemoryError e) {
						SmsMessage[] ex = getMessagesWithFallback(intent);
						if (ex == null){
						}else{
							msgs = ex;
						}
						break;
					} catch (Exception e) {
						SmsMessage[] ex = getMessagesWithFallback(intent);
						if (ex == null){
						}else{
							msgs = ex;
						}
						break;
					}
				}
				messages = msgs;
				
				// In this check, any null entry or any body that throws makes the whole result
				// null. Example: three PDUs where the second fails and the fallback returns null
				// leave msgs as [m0, null, null], so null is returned.
				if (messages != null) {
					for (int i=0;i<messages.length;i++) {
						SmsMessage msg = messages[i];
						if (msg == null) {
							return null;
						}
						try {
							msg.getDisplayMessageBody();
						} catch (Exception e) {
							return null;
						}
					}
				}
			} else {
				messages = null;
			}
		}
		return messages;
	}
	
	/**
	 * Parses the PDUs with the internal GSM or CDMA SmsMessage class,
	 * chosen by the "format" extra (3gpp2 = CDMA, 3gpp = GSM), trying GSM first when it is unknown.
	 */
	private static SmsMessage[] getMessagesWithFallback(Intent intent) {
		SmsMessage[] messages = null;
		
		Object[] pdus = (Object[])intent.getSerializableExtra("pdus");

		if (pdus == null) {
			messages = null;
		} else {
			int pduCount = pdus.length;
			if (pduCount == 0) {
				messages = null;
			} else {
				String format = intent.getStringExtra("format");
				// 3gpp2 selects CDMA and 3gpp selects GSM, ignoring case. Any other or missing
				// value tries GSM and moves to CDMA only if GSM throws; a null GSM result is
				// returned as it is.
				if (format != null && format.equalsIgnoreCase("3gpp2")) {
					messages = getMessagesByFormat(intent, SMS_CDMA);
				} else if (format != null && format.equalsIgnoreCase("3gpp")) {
					messages = getMessagesByFormat(intent, SMS_GSM);
				} else {
					try {
						messages = getMessagesByFormat(intent, SMS_GSM);
					}  catch (Exception e) {
						messages = getMessagesByFormat(intent, SMS_CDMA);
					} catch (OutOfMemoryError e) {
						messages = getMessagesByFormat(intent, SMS_CDMA);
					}
				}
			}
		}
		return messages;
	}
	
	/**
	 * Parses the PDUs through the internal SmsMessage class of the given format by reflection.
	 */
	private static SmsMessage[] getMessagesByFormat(Intent intent, int format) {
		SmsMessage[] messages = null;
		
		Object[] pdus = (Object[])intent.getSerializableExtra("pdus");

		if (pdus == null) {
			messages = null;
		} else {
			int pduCount = pdus.length;
			if (pduCount == 0) {
				messages = null;
			} else {
				try {
					Method createFromPduMethod = null;
					Class inerSmsClass = null;
					if (format == SMS_CDMA) {
						inerSmsClass = Class.forName("com.android.internal.telephony.cdma.SmsMessage");
						if (inerSmsClass != null) {
							createFromPduMethod = inerSmsClass.getDeclaredMethod("createFromPdu", byte[].class);
						}
					} else if (format == SMS_GSM) {
						inerSmsClass = Class.forName("com.android.internal.telephony.gsm.SmsMessage");
						if (inerSmsClass != null) {
							createFromPduMethod = inerSmsClass.getDeclaredMethod("createFromPdu", byte[].class);
						}
					}
					// Both the internal class and its static createFromPdu(byte[]) must be found;
					// a lookup that throws lands in the catch below and gives null.
					if (inerSmsClass != null && createFromPduMethod != null) {
						Class originalSMSClass = Class.forName("android.telephony.SmsMessage");
						// The public SmsMessage constructor taking SmsMessageBase is made
						// accessible so that the internal result can be wrapped as a public
						// SmsMessage.
						Constructor inerMessageBaseConstructor = originalSMSClass.getDeclaredConstructor(Class.forName("com.android.internal.telephony.SmsMessageBase"));
						inerMessageBaseConstructor.setAccessible(true);
						byte[][] pdusByte = new byte[pduCount][];
						for (int i=0;i<pduCount;i++) {
							pdusByte[i] = (byte[])pdus[i];
						}
						byte[][] pduCopy = new byte[pdusByte.length][];
						SmsMessage[] msgs = new SmsMessage[pduCount];
						for (int i=0, length = msgs.length;i<length;i++) {
							try {
								pduCopy[i] = pdusByte[i];
								// invoke is passed null as the target because createFromPdu is
								// static.
								msgs[i] = (SmsMessage)inerMessageBaseConstructor.newInstance(createFromPduMethod.invoke(null, pduCopy[i]));
							} catch (Exception e) {
								// A failing PDU stops the loop and leaves its slot and all later
								// slots null, which the check in getMessagesFromIntent turns into
								// a null result.
								break;
							}
						}
						messages = msgs;
					} else {
						messages = null;
					}
				} catch (Exception e) {
					messages = null;
				}
			}
		}
		return messages;
	}
	
    /**
     * These selectors are compared only inside this class, to choose the internal class.
     */
    private static final int SMS_CDMA = 2;

    private static final int SMS_GSM = 1;
}
