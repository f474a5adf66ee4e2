package com.calvilio.game;

import com.calvilio.game.GamesController.PeerQueues;
import com.google.android.gms.e.e;

import java.util.Timer;

/**
 * Listens on the send of a transfer's last part. Once it went out, a PeerQueuesIntegrityTask
 * resends after DELAY whatever the peer has not acked by then.
 */
final class PartSentListener implements e<Void>
{
	static final long DELAY = 1000;

	final PeerQueues queues;
	final String peerId;

	PartSentListener(final PeerQueues queues, final String peerId) {
		super();
		this.queues = queues;
		this.peerId = peerId;
	}

	@Override
	public final void a(final Void result) {
		new Timer().schedule(new PeerQueuesIntegrityTask(queues, queues.controller(), peerId), DELAY);
	}
}
