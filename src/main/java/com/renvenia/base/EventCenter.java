package com.renvenia.base;

import java.util.Observable;

/**
 * App-wide event bus: one Observable that registered activities observe (ActivityStack).
 * post(event, data) records the event and its data, then notifies every observer,
 * which reads them back with getEventId()/getEvent() and getData().
 */
public final class EventCenter extends Observable {

	private static EventCenter instance;

	private String eventId;

	private Object data;

	private EventCenter() {
	}

	public static synchronized EventCenter getInstance() {
		if (instance == null) {
			instance = new EventCenter();
		}
		return instance;
	}

	public synchronized void post(String event, Object data) {
		// The fields are set first because observers read them back through the getters during
		// notifyObservers. Without setChanged, notifyObservers does nothing.
		this.eventId = event;
		this.data = data;
		setChanged();
		notifyObservers(data);
	}

	public String getEventId() {
		return eventId;
	}

	public String getEvent() {
		return eventId;
	}

	public Object getData() {
		return data;
	}
}
