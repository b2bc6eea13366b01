/*
 * Builds a new session on every call, then a multipart message. Its first part repeats the subject
 * as the body text, and an optional second part carries the photo as JPEG. Any exception along the
 * way becomes a false return.
 */
package com.kk.applock.mail;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Sends an intruder alert by SMTP, with the photo attached when there is one. The server comes
 * from the system properties applock.smtp.host (default 127.0.0.1) and applock.smtp.port (default
 * 2525), so a run on this machine hands the mail to a local SMTP server.
 */
public final class MailSender {

	/** Returns true once the server has accepted the mail, false on any failure. */
	public static boolean send(MailInfo mailInfo) {
		try {
			Properties props = new Properties();
			props.put("mail.smtp.host", System.getProperty("applock.smtp.host", "127.0.0.1"));
			props.put("mail.smtp.port", System.getProperty("applock.smtp.port", "2525"));
			// Timeouts are in milliseconds, 20 s to connect and 30 s per read, so an unresponsive
			// server fails the call instead of blocking it.
			props.put("mail.smtp.connectiontimeout", "20000");
			props.put("mail.smtp.timeout", "30000");
			Session session = Session.getInstance(props);

			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(mailInfo.getEmail()));
			// parse with strict set to true throws on a malformed address list, which ends in a
			// false return.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailInfo.getName(), true));
			message.setSubject(mailInfo.getSubject(), "UTF-8");
			message.setSentDate(new Date());

			MimeMultipart content = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(mailInfo.getSubject() == null ? "" : mailInfo.getSubject(), "UTF-8");
			content.addBodyPart(text);
			File photo = mailInfo.getPhoto();
			// A missing or empty file has length 0 and is not attached, so the alert is still sent
			// without a photo.
			if (photo != null && photo.length() > 0) {
				MimeBodyPart attachment = new MimeBodyPart();
				attachment.attachFile(photo, "image/jpeg", null);
				content.addBodyPart(attachment);
			}
			message.setContent(content);
			// Transport.send connects, sends and closes the connection; its exceptions end in the
			// catch below.
			Transport.send(message);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
