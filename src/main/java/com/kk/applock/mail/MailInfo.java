/*
 * Plain mutable holder that MailSender reads; nothing is validated here, so a null or malformed
 * address only fails when MailSender builds the message.
 */
package com.kk.applock.mail;

import java.io.File;

/**
 * One intruder alert mail: the sender address (email), the recipient (name: the user's address),
 * the subject and the photo to attach.
 */
public final class MailInfo {
	private String email;
	private String name;
	private String subject;
	private File photo;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * May be null, in which case MailSender sends the text part alone.
	 */
	public File getPhoto() {
		return photo;
	}

	public void setPhoto(File photo) {
		this.photo = photo;
	}
}
