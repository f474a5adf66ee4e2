package com.calvilio.game;

import com.google.android.gms.e.e;

import java.util.Timer;

/**
 * Listens on the last resend of a PeerQueuesIntegrityTask and schedules the next check, while the
 * peer still has unacked parts (a TimerTask runs only once).
 */
final class IntegrityListener implements e<Void>
{
	final PeerQueuesIntegrityTask task;

	IntegrityListener(final PeerQueuesIntegrityTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void a(final Void result) {
		new Timer().schedule(new PeerQueuesIntegrityTask(task.queues, task.controller, task.peerId), PartSentListener.DELAY);
	}
}
