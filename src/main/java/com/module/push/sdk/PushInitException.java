package com.module.push.sdk;

/**
 * Thrown when a push config is built without a required value.
 */
public class PushInitException extends RuntimeException {

	public PushInitException(String message) {
		super(message);
	}
}
