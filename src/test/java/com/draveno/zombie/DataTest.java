/*
 * Checks, under Robolectric, that profile, level and UI data keep across a reload only what was
 * saved, and that they follow the dates in storage. start brings the game up, waits for its
 * assets, pauses it and keeps the raw "profile" preferences. reload reads the profile back from
 * storage, so anything missing after it was never saved. Tests write dates and counters straight
 * into those preferences to move the daily bonus, spin and offer clocks.
 */
package com.draveno.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.SceneSpin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The data rules, with the game loaded and then paused so that only the test changes the data. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private Device device;
	private Preferences prefs;

	@After
	public void stop() throws InterruptedException {
		device.stop();
	}

	private DataProfile start() {
		device = new Device();
		// The game must finish loading its assets within the wait, or the test fails here.
		assertTrue(device.waitUntil(Director.getAssetManager()::isFinished, 10));
		device.pause();
		prefs = Gdx.app.getPreferences("profile");
		return DataProfile.getProfile();
	}

	private static DataProfile reload() {
		DataProfile.loadData();
		return DataProfile.getProfile();
	}

	@Test
	public void profileKeepsWhatIsSavedAndOpensGrids() {
		DataProfile profile = start();
		assertEquals(1, profile.getLevel());
		assertEquals(2000, profile.getmoney());
		assertEquals(10, profile.getgem());
		assertEquals(100, profile.getLife());

		profile.increaseMoney(500);
		profile.increaseAndSaveGem(5);
		// Money was only increased while gems were saved, so the reload keeps 2000 money but 15
		// gems.
		profile = reload();
		assertEquals(2000, profile.getmoney());
		assertEquals(15, profile.getgem());
		profile.increaseMoney(500);
		profile.addGrenadeNum(2);
		// saveReward stores the unsaved money and the grenades together, giving 2500 and 2.
		profile.saveReward();
		profile = reload();
		assertEquals(2500, profile.getmoney());
		assertEquals(2, profile.getGrenadeNum());

		profile.setMajorGun(DataGun.getGun(2));
		profile.setDataItem(0, DataItem.getItem(3).increaseAmount(1));
		profile.setDataItem(1, DataItem.getItem(4));
		profile.saveEquipData();
		profile = reload();
		assertEquals(2, profile.getRealMajorGun().getId());
		assertEquals(3, profile.getCurItemId());
		// Slot 1 comes back empty after the reload, although item 4 was put in it.
		assertNull(profile.getDataItem(1));

		// Grid 5 costs 20 gems: with 15 nothing changes.
		profile.unlockGridAndSave(5);
		assertEquals(15, profile.getgem());
		assertFalse(profile.getGridItem(3));
		// Grid 1 costs 10 gems: 15 becomes 5, and the reload shows that this was saved.
		profile.unlockGridAndSave(1);
		assertEquals(5, reload().getgem());
		assertTrue(DataProfile.getProfile().getGridWeapon(1));
		profile = DataProfile.getProfile();
		assertFalse(profile.getGridItem(1));
		// Item grid 1 opens by raising the level, not with gems.
		profile.addLevel(2);
		assertTrue(profile.getGridItem(1));
	}

	@Test
	public void dailyBonusSpinAndOfferFollowTheDates() {
		DataProfile profile = start();
		assertEquals(1, profile.getDay());
		profile.getDailyBonus();
		assertEquals(3000, profile.getmoney());
		// The first day's bonus adds 1000 money, after which getDay returns -1.
		assertEquals(-1, profile.getDay());

		Calendar today = DataProfile.getDate(), yesterday = DataProfile.getDate();
		yesterday.add(Calendar.DATE, -1);
		// A next-bonus date of today moves the count on to day 2, while a date already past drops
		// it back to day 1.
		prefs.putLong("nextDailyDate", today.getTimeInMillis()).flush();
		assertEquals(2, reload().getDay());
		prefs.putLong("nextDailyDate", yesterday.getTimeInMillis()).flush();
		assertEquals(1, reload().getDay());
		prefs.putLong("nextDailyDate", today.getTimeInMillis()).putInteger("nextDailyNum", 5).flush();
		profile = reload();
		profile.getDailyBonus();
		// With the stored count at 5, taking the bonus adds no money and leaves the spin id at -1.
		assertEquals(-1, profile.getSpinId());
		assertEquals(3000, profile.getmoney());

		profile.setSpinResult(0);
		profile.setSpinResult(12);
		profile.setSpinResult(1);
		profile = reload();
		// Three spins: slot 0 pays 500 money, slot 12 pays prizeType[12] grenades and slot 1 adds
		// to item prizeType[1], so the spin id goes from -1 to 2.
		assertEquals(3000 + SceneSpin.prizeType[0], profile.getmoney());
		assertEquals(SceneSpin.prizeType[12], profile.getGrenadeNum());
		assertEquals(2, profile.getSpinId());
		// Item amounts are stored apart from the profile, so they are reloaded on their own.
		DataItem.loadData();
		assertEquals(2, DataItem.getItem(SceneSpin.prizeType[1]).getAmount());
		prefs.putLong("nextSpinDate", yesterday.getTimeInMillis()).flush();
		// A spin date already past resets the spin id to 0.
		assertEquals(0, reload().getSpinId());

		assertTrue(DataProfile.getProfile().getSpecialSelling());
		// An offer started 49 hours ago has run out, stays off on a second reload and shows 0
		// seconds left.
		prefs.putLong("startSellingTime", Calendar.getInstance().getTimeInMillis() - 49 * 3600 * 1000L).flush();
		assertFalse(reload().getSpecialSelling());
		assertFalse(reload().getSpecialSelling());
		assertEquals(0, reload().getSellingTimeInSec());
	}

	@Test
	public void uiStateNearestLevelAndRatePrompt() {
		DataProfile profile = start();
		DataUI ui = DataUI.getInstance();
		DataLevel.LevelSet set = DataLevel.getData().getLevelSet(0);
		ui.setCurLevel(null);
		ui.createCurLevels();
		DataLevel.Level first = ui.getNearsetLevel();
		assertEquals(0, first.index);
		first.setFinishedAndSave();
		ui.createCurLevels();
		// Finishing level 0 moves the nearest level on to index 1, and set 0's current levels
		// still start there after the level data is reloaded.
		assertEquals(1, ui.getNearsetLevel().index);
		DataLevel.loadData();
		assertTrue(DataLevel.getData().getLevelSet(0).getCurLevels()[0].index == 1);

		ui.setCurLevel(set.getCurLevels()[1]);
		ui.playAgain(true);
		// playAgain(true) makes the current level the one to play again.
		assertSame(ui.getCurLevel(), ui.getAgainLevel());
		assertFalse(profile.needRate());
		profile.setRate();
		// setRate asks for the rate prompt; once it has been shown it is not asked for again, even
		// after a reload.
		assertTrue(profile.needRate());
		profile.setRateShowed();
		assertFalse(reload().needRate());

		ui.setCurLevelSetAndSave(DataLevel.getData().getLevelSet(1));
		DataUI.loadData();
		// The chosen level set survives a reload of the UI data.
		assertEquals(1, DataUI.getInstance().getCurLevelSetId());
	}
}
