/*
 * Shows paired device names with a search field that filters them, and starts a connection attempt
 * when an entry is tapped. A tap puts an overlay of background, statusLabel and spinner on the
 * stage and calls connectToDevice with the entry's index and this screen. Whether that overlay is
 * on the stage decides what taps and the back key do. The back key cancels a running attempt or
 * leaves for the main menu, and resetUI removes the overlay and clears busy.
 */
package com.calvilio.game.lobby;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;

public final class LobbyScreen implements o {

	h stage;

	i listTable;
	com.badlogic.gdx.f.a.b.d background, spinner;
	com.badlogic.gdx.f.a.b.f statusLabel;

	String[] pairedDevices;
	private j.a itemStyle;

	ai timer;
	public ai timeoutTimer;
	public RoomScreen pendingRoom;

	public CardGameScreen game;
	private GameController connection;

	/**
	 * True while a cancel or no-connection message is showing; it blocks a second one until
	 * resetUI clears it.
	 */
	Boolean busy;
	public boolean requestPending;

	public LobbyScreen(CardGameScreen parent) {
		game = parent;
		stage = game.stage;
		connection = game.bluetoothController;
	}

	@Override
	public void a() {

		stage.c();


		listTable = new i();
		k itemBackground = new k(
				new com.badlogic.gdx.graphics.g2d.e(game.assets.listItemDownTexture, 10, 10, 10, 10));

		timer = new ai();
		timeoutTimer = new ai();

		// Must be set before the back handler runs, since synchronizing on a null Boolean throws
		// NullPointerException.
		busy = false;

		itemStyle = new j.a (null, itemBackground, null, game.assets.listFont);
		itemStyle.n = b.b;
		game.assets.listFont.a(b.e);

		background = new com.badlogic.gdx.f.a.b.d(new k(
				new com.badlogic.gdx.graphics.g2d.e(game.assets.dimTexture, 10, 10, 10, 10)));
		background.c(800, 480);

		statusLabel = new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("conectando"),
				new com.badlogic.gdx.f.a.b.f.a(game.assets.listFont, b.c));
		// Subtracting half of i_2 centers the label on x = 400, the middle of the 800-wide
		// overlay; the same step follows every text change.
		statusLabel.a(400-statusLabel.i_2/2.0f,340);

		spinner = new com.badlogic.gdx.f.a.b.d(new com.badlogic.gdx.graphics.g2d.j(game.assets.connectSpinnerTexture));
		spinner.a(400-spinner.i_2/2.0f, 165);
		spinner.d(75, 75);

		listTable.G = 10;

		stage.a(listTable);

		g listPane = new g(listTable);
		listPane.c(700, 350);
		listPane.b(false);
		listPane.k_();
		listPane.a(50f, 0);
		listPane.r_3 = true;

		stage.a(listPane);

		com.badlogic.gdx.g.d.a(stage);

		com.badlogic.gdx.f.a.b.f.a labelStyle = new com.badlogic.gdx.f.a.b.f.a(game.assets.listFont, b.b);
		com.badlogic.gdx.f.a.b.f selectLabel = new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("buscarSelect"), labelStyle);
		selectLabel.a(25,430);

		stage.a(selectLabel);

		installBackHandler();

		pairedDevices = game.platform.getPairedDeviceNames();

		final com.badlogic.gdx.f.a.b.k searchField = new com.badlogic.gdx.f.a.b.k("",new com.badlogic.gdx.f.a.b.k.g(
				game.assets.listFont,
				b.b, 
				new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.cursorTexture,
						0, 0, 1, 24)).a(b.b),
				new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.cursorTexture)).a(b.k),
				new k(new com.badlogic.gdx.graphics.g2d.e(
						game.assets.searchFieldTexture, 15, 15, 15, 15))
				));

		searchField.K = 16;

		// Filters the list by the typed text
		searchField.E = new com.badlogic.gdx.f.a.b.k.f() {
			
			@Override
			public void a()
			{
				if (pairedDevices != null)
				{
					listTable.j();
					if (searchField.m() == "" || searchField.m() == null)
					{
						for (int i=0; i < pairedDevices.length; i++)
							addEntry(i);
					}
					else
					{
						int count=0;
						for (int i=0; i < pairedDevices.length; i++)
						{
							// Case-insensitive substring match against the typed text.
							if (pairedDevices[i].toLowerCase().contains(searchField.m().toLowerCase()))
							{
								addEntry(i);
								count++;
							}
						}

						// An empty result shows a single not-found row instead of leaving the list
						// blank.
						if (count == 0)
						{
							listTable.d(new com.badlogic.gdx.f.a.b.f(
									game.i18nBundle.a("buscarNFound"),
									new com.badlogic.gdx.f.a.b.f.a(game.assets.listFont, b.b))).a(700).b(80f).j();
						}
					}
				}
			}
		};

		stage.a(searchField);

		searchField.A = game.i18nBundle.a("buscarSync");

		// A null list shows a message row instead of entries, and the filter listener then does
		// nothing.
		if (pairedDevices != null)
			for (int i=0; i < pairedDevices.length; i++)
				addEntry(i);
		else
			listTable.d(new com.badlogic.gdx.f.a.b.f(
					game.i18nBundle.a("buscarNoSync"),
					new com.badlogic.gdx.f.a.b.f.a(game.assets.listFont, b.b))).a(700).b(80f).j();

		searchField.a(100, 370);
		searchField.c(600, 50);

		// Touching outside the text field drops its focus and hides the keyboard
		stage.d.c(new com.badlogic.gdx.f.a.g ()
		{
			@Override
			public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button)
			{
				// Touches on a text field keep its focus; returning false lets every touch still
				// reach its target.
				if (!(event.b instanceof com.badlogic.gdx.f.a.b.k))
				{
					stage.b(null);
					com.badlogic.gdx.g.d.a(false);
				}
				return false;
			}
		});
	}

	public void installBackHandler()
	{
		com.badlogic.gdx.g.d.e();
		com.badlogic.gdx.j backKeyHandler = new com.badlogic.gdx.j() {
			@Override
			public boolean a(int keycode) {
				// Escape or the Android back key
				if (keycode == 131 || keycode == 4) {
					synchronized(busy)
					{
						// The overlay is shown while a connection attempt runs
						if (stage.d.q.b(background))
						{
							if (!busy)
							{
								game.platform.cancelConnection();
								busy = true;
								spinner.b();
								spinner.a(com.badlogic.gdx.f.a.a.a.b(180000, 1000));
								statusLabel.a(game.i18nBundle.a("buscarCancelando"));
								statusLabel.v();
								statusLabel.a(400-statusLabel.i_2/2.0f,340);

								timer.a(new ai.a() {
									@Override
									public void run() {
										resetUI();
									}
								}, 4);
							}
						}
						else
						{
							// Without the overlay, back closes any pending host link, cancels the
							// platform connection and returns to the main menu.
							cancelPending();
							game.platform.cancelConnection();
							game.a(new MainMenuScreen(game));
						}
					}
				}

				return false;
			}
		};

		com.badlogic.gdx.k inputProcessor = new com.badlogic.gdx.k(backKeyHandler, stage);
		com.badlogic.gdx.g.d.a(inputProcessor);
	}

	@Override
	public void b() {
		// Clears the screen to white; 16384 is the OpenGL color buffer bit.
		com.badlogic.gdx.g.g.glClearColor(1, 1, 1, 1);
		com.badlogic.gdx.g.g.glClear(16384);

		stage.c.a(game.camera.f);

		stage.a(com.badlogic.gdx.g.b.f());
		stage.a();

	}

	public void enterRoom() {
		// Clearing requestPending first makes cancelPending skip closeHostLink, keeping the link
		// open for the room being entered.
		requestPending = false;
		cancelPending();
		game.a(pendingRoom);
	}

	public void showNoConnection() {
		synchronized(busy)
		{
			// Reuses the busy guard, so this message is not stacked on a cancel already in
			// progress; resetUI follows from the timer.
			if (!busy)
			{
				busy = true;
				spinner.b();

				statusLabel.a(game.i18nBundle.a("buscarNoConnect"));
				statusLabel.v();

				statusLabel.a(400-statusLabel.i_2/2.0f,340);

				timer.a(new ai.a() {
					@Override
					public void run() {
						resetUI();
					}
				}, 2);
			}
		}
	}

	/**
	 * index points into pairedDevices, not the visible row, so it stays correct while the list is
	 * filtered.
	 */
	public void addEntry(final int index)
	{
		j button = new j(pairedDevices[index], itemStyle);
		button.v.b(8);
		button.a(new c()
		{
			@Override
			public void a(com.badlogic.gdx.f.a.b_2 event)
			{
				// Taps are ignored while the overlay is on the stage, so only one attempt runs at
				// a time.
				if (!stage.d.q.b(background))
				{
					if (game.soundEnabled)
						game.assets.clickSound.a();
					statusLabel.a(game.i18nBundle.a("conectando"));
					statusLabel.v();
					statusLabel.a(400-statusLabel.i_2/2.0f,340);
					
					stage.a(background);
					stage.a(statusLabel);
					stage.a(spinner);
					spinner.a(com.badlogic.gdx.f.a.a.a.b(-180000, 1000));
					
					game.platform.connectToDevice(index, LobbyScreen.this);
				}
			}
		});

		listTable.d(button).a(700).b(80f).j();
	}

	public void resetUI() {
		// A pending room request is aborted and the back handler reinstalled before the overlay
		// comes down.
		if (requestPending)
		{
			requestPending = false;
			pendingRoom.abort();
			installBackHandler();
		}
		background.a();
		statusLabel.a();
		timer.a();
		spinner.b();
		spinner.a();
		// Clearing busy lets the back key and showNoConnection act again.
		busy = false;
	}
	
	public void cancelPending()
	{
		// Only a pending request closes the host link; otherwise nothing happens.
		if (requestPending)
			connection.closeHostLink();
	}


}
