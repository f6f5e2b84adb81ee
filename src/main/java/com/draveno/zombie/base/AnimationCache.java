package com.draveno.zombie.base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.draveno.zombie.data.DataZombie;

/**
 * Animations and fonts built once the UI atlases are loaded.
 */
public class AnimationCache {
	private static final AnimationCache cache = new AnimationCache();
	/** Walk animation of each zombie type, from ui.pack's regions zombie0, zombie1, ... */
	public Animation<TextureRegion>[] zombieWalks;
	public BitmapFont font;

	public static AnimationCache getCache() {
		return cache;
	}

	@SuppressWarnings("unchecked")
	public void loadUIAnimations(AssetManager manager) {
		TextureAtlas atlas = manager.get("ui.pack", TextureAtlas.class);
		zombieWalks = new Animation[DataZombie.getData().hp.length];
		for (int i = 0; i < zombieWalks.length; i++) {
			zombieWalks[i] = new Animation<TextureRegion>(0.3f, atlas.findRegions("zombie" + i), Animation.PlayMode.LOOP);
		}
	}

	/** libGDX's bundled default font. */
	public void loadFonts(AssetManager manager) {
		font = new BitmapFont();
	}
}
