package com.calvilio.game.card;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.f;
import com.badlogic.gdx.f.a.c.n;
import com.calvilio.game.Assets;

public final class CardActor extends e {

	public int value, suit;
	public int stackIndex = -1;
	public String cardCode;
	public int position;
	public f.c target;

	/**
	 * position and target are not copied and keep their defaults.
	 */
	public CardActor(CardActor other)
	{
		super(other.v.r);

		value = other.value;
		suit = other.suit;
		stackIndex = other.stackIndex;
		r_3 = true;
		cardCode = other.cardCode;
	}

	// The code is the suit digit followed by the value
	public CardActor(Assets assets, String code)
	{
		// For example, "312" gives suit 3 and value 12, which is tiles[3][11] because values are
		// 1-based. A non-numeric code throws NumberFormatException.
		super(new n(assets.tiles[Integer.parseInt(code.substring(0,1))][Integer.parseInt(code.substring(1))-1]));

		r_3 = true;
		value = Integer.parseInt(code.substring(1));
		suit = Integer.parseInt(code.substring(0,1));
		cardCode = code;
	}

	public void copyFrom(CardActor other)
	{
		value = other.value;
		suit = other.suit;

		cardCode = other.cardCode;

		a(new e.a(other.v.r, null, null));
	}

	public void slideIfBefore(int pos)
	{
		// Passes -50 when pos is before this card and 50 otherwise; equal positions also get 50.
		a(com.badlogic.gdx.f.a.a.a.a(pos < this.position ? -50 :50, 0, 0.1f));
	}

	public void slideIfAfter(int pos)
	{
		a(com.badlogic.gdx.f.a.a.a.a(pos > this.position ? -50 :50, 0, 0.1f));
	}

}
