package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.draveno.zombie.QTE.QTEGame;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.director.Director;

/**
 * Help hints, region "help" of ui.pack by hint id. A hint shows once per profile: the profile's
 * help level records the last hint that was done.
 */
public class TierHelp extends Group {
	private SpriteActor hint;
	private int hintId = -1;
	private QTEGame qte;

	public TierHelp() {
		setTouchable(Touchable.disabled);
	}

	/** Shows hint id over the QTE and stops the QTE's timing until the hint is done. */
	public void setHelpQTE(QTEGame qte, int id) {
		if (DataProfile.getProfile().getHelpLevel() >= id)
			return;
		this.qte = qte;
		hintId = id;
		hint = new SpriteActor(Director.getAssetManager().get("ui.pack", TextureAtlas.class).createSprite("help", id));
		hint.setAnchorPoint(0.5f, 0.5f);
		hint.setPosition(400, 120);
		addActor(hint);
		toFront();
		qte.stopTiming();
	}

	public void endHelpQTE(int id) {
		if (hintId != id)
			return;
		hintId = -1;
		hint.remove();
		qte.resumeTiming();
		DataProfile.getProfile().setHelpLevelAndSave(id);
	}
}
