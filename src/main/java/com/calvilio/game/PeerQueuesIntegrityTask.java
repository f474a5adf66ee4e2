/*
 * Timer task that sends again every part still pending for one peer, with an IntegrityListener on
 * the last one; a peer no longer in participantIds loses its outbox entry instead.
 */
package com.calvilio.game;

import android.util.Log;

import com.calvilio.game.GamesController.PeerQueues;

import java.util.TimerTask;

final class PeerQueuesIntegrityTask extends TimerTask
{
	final PeerQueues queues;
	final GamesController controller;
	final String peerId;
	
	PeerQueuesIntegrityTask(final PeerQueues queues,final GamesController controller,final String peerId) {
		super();
		this.queues = queues;
		this.controller = controller;
		this.peerId = peerId;

	}

	@Override
	public final void run() {
        final int position = queues.peerIds.indexOf(peerId);
			if(position >= 0) {
				if (controller.participantIds.indexOf(peerId)>=0) {
					if (queues.ackedParts.get(position).size() > 0) {
						// ackedParts and sentParts grow and shrink together, so their sizes match;
						// the loop stops one short so the last part can be sent separately.
						for (int i = 0; i < queues.ackedParts.get(position).size() - 1; ++i) {
							controller.realTimeClient.a(queues.sentParts.get(position).get(i), controller.roomId, peerId);
						}

						controller.realTimeClient.a(queues.sentParts.get(position).get(queues.sentParts.get(position).size() - 1), controller.roomId, peerId).a(new IntegrityListener(this));
						Log.d("Cartas Blue", "<<INTEGRITYSIZE>>> " + queues.sentParts.get(position).size());
					}
				} else
					queues.removePeerAt(position);
			}

	}
}
