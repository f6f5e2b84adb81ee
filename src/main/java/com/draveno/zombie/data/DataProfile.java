/*
 * Keeps the player's persistent profile as one shared instance created by loadData, which reads
 * every field from the libGDX "profile" preferences with defaults. Plain mutators such as addExp
 * or increaseMoney change memory only until saveReward or saveEquipData writes them, while the
 * ...AndSave methods put their one key and flush at once. Besides currency, level and experience
 * it tracks equipped guns and items on six grid slots, a daily bonus streak and spin count tied to
 * midnight Calendars, a time-limited sale offer, and a rating prompt stage driven by DataUI's
 * current level. getProfile returns null until loadData has run.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.draveno.zombie.scenes.SceneSpin;

import java.util.Calendar;

public class DataProfile extends Data {
    public static int INITIAL_MONEY = 2000;
    public static int INITIAL_GEM = 10;
    public static int INITIAL_LEVEL = 1;
    public static int INITIAL_EXP = 0;
    public static final int MAX_LEVEL = 20;

    public static int[] dailyMoney = {1000, 2000, 3000, 4000};
    /**
     * Indexed by level: getMaxExp returns exps[level], so level 1 needs 500. Its 21 entries make
     * getMaxLevel return 20, and level must stay within 0..20 for that lookup.
     */
    public static int[] exps = {0, 500, 4000, 10000, 19000, 31000, 46000, 64000, 85000, 109000, 136000,
            166000, 199000, 235000, 274000, 316000, 361000, 409000, 460000, 514000, 571000};
    public static int levelUpLife = 20;
    public static int levelUpMoney = 1000;
    public static int levelUpGem = 1;

    private static DataProfile profile = null;

    private int level;
    private int exp;
    private int money;
    private int gem;
    private int life;
    private int grenadeNum;
    private int rateLevel;
    private DataGun majorGun;
    private DataGun minorGun;
    private DataItem items[] = new DataItem[4];

    /**
     * Grid slots 0-1 hold the two guns and 2-5 the four entries of items, matching the +2 offset
     * in getItemGridId and getGridItem.
     */
    private boolean[] gridsUnlocked = new boolean[6];
    /**
     * Level at which each grid opens by itself in getGridWeapon or getGridItem; 0 means open from
     * the start.
     */
    private int[] gridsUnlockedLevel = new int[]{
            0, 4,
            0, 3, 6, 10
    };
    /**
     * Gem price per grid, charged by unlockGridAndSave.
     */
    private int[] gridsUnlockedGem = new int[]{
            0, 10,
            0, 5, 10, 20
    };

    private int helpLevel;

    private Calendar nextDailyDate;

    private int nextDailyNum;

    private Calendar nextSpinDate;

    private int spinId;

    private boolean specialSelling;
    private boolean specialSellingShowed;
    private Calendar startSellingTime;

    public int now_hp;

    private DataProfile() {
    }

    public void load() {
        preferences = Gdx.app.getPreferences("profile");
        level = preferences.getInteger("level", INITIAL_LEVEL);
        exp = preferences.getInteger("exp", INITIAL_EXP);
        money = preferences.getInteger("money", INITIAL_MONEY);
        gem = preferences.getInteger("gem", INITIAL_GEM);
        life = preferences.getInteger("life", 100);
        grenadeNum = preferences.getInteger("grenadeNum", 0);

        helpLevel = preferences.getInteger("helpLevel", 0);

        // A stored -1 means an empty slot, the same value saveEquipData writes for null.
        int index = preferences.getInteger("majorGun", -1);
        majorGun = index == -1 ? null : DataGun.getGun(index);
        index = preferences.getInteger("minorGun", -1);
        minorGun = index == -1 ? null : DataGun.getGun(index);
        for (int i = 0; i < items.length; i++) {
            index = preferences.getInteger("item" + i, -1);
            items[i] = index == -1 ? null : DataItem.getItem(index);
        }
        for (int i = 0; i < gridsUnlocked.length; i++) {
            gridsUnlocked[i] = preferences.getBoolean("grid" + i, false);
        }

        // With no stored value the default is today's midnight, so on first run getDay finds the
        // bonus available at once as day 1.
        nextDailyDate = getDate();
        nextDailyDate.setTimeInMillis(preferences.getLong("nextDailyDate", nextDailyDate.getTimeInMillis()));
        nextDailyNum = preferences.getInteger("nextDailyNum", 1);

        nextSpinDate = getDate();
        nextSpinDate.setTimeInMillis(preferences.getLong("nextSpinDate", nextSpinDate.getTimeInMillis()));
        spinId = preferences.getInteger("spinId", 0);

        rateLevel = preferences.getInteger("rateLevel", 0);

        // On first run the start time is stored and flushed at once, so the 48-hour offer window
        // counts from the first load and survives restarts, also once the offer has ended.
        specialSelling = preferences.getBoolean("specialSelling", true);
        // When the offer has already ended the flag is not read and stays false.
        if (specialSelling) {
            specialSellingShowed = preferences.getBoolean("specialSellingShowed", false);
        }
        startSellingTime = Calendar.getInstance();
        if (preferences.contains("startSellingTime")) {
            startSellingTime.setTimeInMillis(preferences.getLong("startSellingTime", startSellingTime.getTimeInMillis()));
        } else {
            preferences.putLong("startSellingTime", startSellingTime.getTimeInMillis());
            preferences.flush();
        }

        // reset the spin counter once the next spin date has passed
        Calendar nowDate = Calendar.getInstance();
        // Going back one minute means a load in the first minute after nextSpinDate does not reset
        // yet; on first run nextSpinDate defaults to today's midnight, so the count resets and the
        // next reset moves to tomorrow's midnight.
        nowDate.add(Calendar.MINUTE, -1);
        if (nowDate.after(nextSpinDate)) {
            spinId = 0;
            preferences.putInteger("spinId", spinId);
            nextSpinDate = getDate();
            nextSpinDate.add(Calendar.DATE, 1);
            preferences.putLong("nextSpinDate", nextSpinDate.getTimeInMillis());
            preferences.flush();
        }
    }

    public void increaseAndSaveLevel() {
        level++;
        putInteger("level", level);
        flush();
    }

    /**
     * Level never drops below 1.
     */
    public void reduceAndSaveLevel() {
        if (level != 1) {
            level--;
            putInteger("level", level);
            flush();
        }
    }

    /**
     * No balance check is made; callers must ensure money is at least sub.
     */
    public void reduceAndSaveMoney(int sub) {
        reduceMoney(sub);
        putInteger("money", money);
        flush();
    }

    public void increaseAndSaveMoney(int add) {
        increaseMoney(add);
        putInteger("money", money);
        flush();
    }

    public void reduceAndSaveGem(int sub) {
        reduceGem(sub);
        putInteger("gem", gem);
        flush();
    }

    public void increaseAndSaveGem(int add) {
        increaseGem(add);
        putInteger("gem", gem);
        flush();
    }

    /**
     * Writes the counters that in-memory mutators changed during play, all in one flush.
     */
    public void saveReward() {
        putInteger("level", level);
        putInteger("exp", exp);
        putInteger("money", money);
        putInteger("gem", gem);
        putInteger("life", life);
        putInteger("grenadeNum", grenadeNum);
        flush();
    }

    public void saveEquipData() {
        putInteger("majorGun", majorGun == null ? -1 : majorGun.getId());
        putInteger("minorGun", minorGun == null ? -1 : minorGun.getId());
        for (int i = 0; i < items.length; i++) {
            // Slots whose item count fell to 0 are cleared first so they persist as -1.
            if (items[i] != null && items[i].getAmount() == 0) {
                items[i] = null;
            }
            putInteger("item" + i, items[i] == null ? -1 : items[i].getIndex());
        }
        for (int i = 0; i < gridsUnlocked.length; i++) {
            putBoolean("grid" + i, gridsUnlocked[i]);
        }

        flush();
    }

    public void saveEquipedItem() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                // Each item writes its own count before emptied slots are dropped and
                // saveEquipData stores the slot layout.
                items[i].saveAndFlush();
                if (items[i].getAmount() == 0) {
                    items[i] = null;
                }
            }
        }
        saveEquipData();
    }

    public int getWeaponGridId(int id) {
        return id;
    }

    /**
     * Item position 0-3 maps to grid 2-5.
     */
    public int getItemGridId(int id) {
        return id + 2;
    }

    public int getUnlockGridGem(int id) {
        return gridsUnlockedGem[id];
    }

    /**
     * Does nothing without enough gems; for grid 3 costing 5, a balance of 12 becomes 7 and grid3
     * is stored true.
     */
    public void unlockGridAndSave(int id) {
        int costGem = gridsUnlockedGem[id];
        if (gem >= costGem) {
            reduceGem(costGem);
            putInteger("gem", gem);
            gridsUnlocked[id] = true;
            putBoolean("grid" + id, true);
            flush();
        }
    }

    public void saveBullet() {
        if (majorGun != null)
            majorGun.saveBullet();
        if (minorGun != null)
            minorGun.saveBullet();
    }

    public void initLevel() {
        level = INITIAL_LEVEL;
    }

    public void addLevel() {
        level++;
    }

    public void addLevel(int p) {
        level += p;
    }

    public void clearLevel() {
        level = 1;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxLevel() {
        return exps.length - 1;
    }

    public void initExp() {
        exp = INITIAL_EXP;
    }

    public void addExp(int exp) {
        this.exp += exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getExp() {
        return exp;
    }

    public int getMaxExp() {
        return exps[level];
    }

    public void initGem() {
        gem = INITIAL_GEM;
    }

    public void increaseGem(int p) {
        gem += p;
    }

    public void reduceGem(int p) {
        gem -= p;
    }

    public int getgem() {
        return gem;
    }

    public void initMoney() {
        money = INITIAL_MONEY;
    }

    public void increaseMoney(int add) {
        money += add;
    }

    public void reduceMoney(int sub) {
        money -= sub;
    }

    public void clearMoney() {
        money = 0;
    }

    public int getmoney() {
        return money;
    }

    public void addLife(int num) {
        life += num;
    }

    public int getLife() {
        return life;
    }

    public int getGrenadeNum() {
        return grenadeNum;
    }

    public void reduceGrenadeNum() {
        grenadeNum--;
    }

    public void addGrenadeNum(int num) {
        grenadeNum += num;
    }

    public void clearGrenade() {
        grenadeNum = 0;
    }

    public void addGrenadeNumAndSave(int n) {
        grenadeNum += n;
        putInteger("grenadeNum", grenadeNum);
        flush();
    }

    public void reduceGrenadeNumAndSave() {
        grenadeNum -= 1;
        putInteger("grenadeNum", grenadeNum);
        flush();
    }

    public void setMajorGun(DataGun data) {
        majorGun = data;
    }

    public void setMinorGun(DataGun data) {
        minorGun = data;
    }

    public DataGun getMajorGun() {
        return majorGun;
    }

    public DataGun getMinorGun() {
        return minorGun;
    }

    public boolean getGridWeapon(int position) {
        // Reaching the level opens the grid in memory only; it is written by the next
        // saveEquipData. Position 1 opens at level 4.
        if (!gridsUnlocked[position] && DataProfile.getProfile().getLevel() >= gridsUnlockedLevel[position]) {
            gridsUnlocked[position] = true;
        }
        return gridsUnlocked[position];
    }

    public boolean getGridItem(int position) {
        // Position 1 checks grid 3, which opens at level 3.
        int index = position + 2;
        if (!gridsUnlocked[index] && DataProfile.getProfile().getLevel() >= gridsUnlockedLevel[index]) {
            gridsUnlocked[index] = true;
        }
        return gridsUnlocked[index];
    }

    /**
     * With the major slot empty the minor gun acts as major, and gun 0 is used when both are
     * empty; getRealMinorGun then returns null so one gun is not used twice.
     */
    public DataGun getRealMajorGun() {
        if (majorGun != null) {
            return majorGun;
        }
        return minorGun == null ? DataGun.getGun(0) : minorGun;
    }

    public DataGun getRealMinorGun() {
        if (majorGun != null) {
            return minorGun;
        }
        return null;
    }

    public int getCurWeaponId() {
        DataGun nowGun = majorGun != null ? majorGun : minorGun;
        // Returns 0 when both slots are empty, matching the gun 0 fallback in getRealMajorGun.
        return nowGun == null ? 0 : nowGun.getId();
    }

    public DataGun getCurWeapon() {
        return majorGun != null ? majorGun : minorGun;
    }

    public void setDataItem(int position, DataItem item) {
        items[position] = item;
    }

    public DataItem getDataItem(int position) {
        return items[position];
    }

    public DataItem[] getDataItems() {
        return items;
    }

    public int getCurItemId() {
        DataItem nowItem = null;
        // The first filled slot in array order counts as current; 0 is returned when all are
        // empty.
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                nowItem = items[i];
                break;
            }
        }
        return nowItem == null ? 0 : nowItem.getIndex();
    }

    public DataItem getCurItem() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                return items[i];
            }
        }
        return null;
    }

    public void initEquip() {
        majorGun = null;
        minorGun = null;
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }

    //以下是daily
    // returns the current daily bonus day, or -1 if the bonus is not available yet
    public int getDay() {
        int dayNum = -1;
        Calendar nowDate = getDate();
        // Today counts once today's midnight is not before nextDailyDate. Shifting back one day
        // plus one second tests for a gap: after claiming yesterday nextDailyDate is today, and
        // yesterday 00:00:01 is not after it, so the streak continues; if nextDailyDate is still
        // yesterday's midnight, 00:00:01 is after it and the streak restarts.
        if (!nowDate.before(nextDailyDate)) {
            nowDate.add(Calendar.DATE, -1);
            nowDate.add(Calendar.SECOND, 1);
            if (nowDate.after(nextDailyDate)) {
                // a day was missed, restart the streak
                nextDailyDate = getDate();
                nextDailyNum = 1;
                dayNum = nextDailyNum;
            } else {
                dayNum = nextDailyNum;
            }
        }
        return dayNum;
    }

    /**
     * Does not check getDay itself, so callers should only claim when getDay returns a day. Days
     * 1-4 add dailyMoney[0..3], 1000 to 4000; day 5 lowers spinId by one, undoing one
     * setSpinResult increment. After day 5 the streak wraps to 1, and the next claim opens
     * tomorrow at midnight.
     */
    public void getDailyBonus() {
        if (nextDailyNum < 5) {
            money += dailyMoney[nextDailyNum - 1];
        } else if (nextDailyNum == 5) {
            spinId--;
        }
        nextDailyDate = getDate();
        nextDailyDate.add(Calendar.DATE, 1);
        nextDailyNum++;
        if (nextDailyNum > 5) {
            nextDailyNum = 1;
        }
        putLong("nextDailyDate", nextDailyDate.getTimeInMillis());
        putInteger("nextDailyNum", nextDailyNum);
        putInteger("money", money);
        putInteger("spinId", spinId);
        flush();
    }

    /**
     * Midnight of the current day in the default time zone, the base for every daily and spin date
     * here.
     */
    public static Calendar getDate() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR, 0);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    public int getSpinId() {
        return spinId;
    }

    public void setSpinResult(int id) {
        // Prize ids 0 and 8 pay money, 4 gems and 12 grenades; any other id treats prizeType[id]
        // as an item index and adds two of that item, which the item saves itself.
        switch (id) {
            case 0:
                money += SceneSpin.prizeType[id];
                putInteger("money", money);
                break;
            case 4:
                gem += SceneSpin.prizeType[id];
                putInteger("gem", gem);
                break;
            case 8:
                money += SceneSpin.prizeType[id];
                putInteger("money", money);
                break;
            case 12:
                grenadeNum += SceneSpin.prizeType[id];
                putInteger("grenadeNum", grenadeNum);
                break;
            default:
                DataItem.getItem(SceneSpin.prizeType[id]).increaseAmount(2).saveAndFlush();
                break;
        }
        // The final flush also writes the currency put above.
        spinId++;
        putInteger("spinId", spinId);
        flush();
    }

    public boolean getSpecialSelling() {
        // Calling allowSpecialSelling can end the offer for good as a side effect once the window
        // is over.
        return specialSelling && allowSpecialSelling() > 0;
    }

    /**
     * Only specialSelling is stored, because load reads the shown flag only while the offer is
     * still active.
     */
    public void setSpecialSelling() {
        specialSelling = false;
        specialSellingShowed = true;
        putBoolean("specialSelling", false);
        flush();
    }

    public boolean isSpecialSellingShow() {
        return specialSelling && !specialSellingShowed;
    }

    public void setSellShowed() {
        if (!specialSellingShowed) {
            specialSellingShowed = true;
            putBoolean("specialSellingShowed", specialSellingShowed);
            flush();
        }
    }

    // remaining special selling time in milliseconds (48 hours from start), or -1 when over
    public long allowSpecialSelling() {
        Calendar nowTime = Calendar.getInstance();
        long time = nowTime.getTimeInMillis() - startSellingTime.getTimeInMillis();
        // Accepts only 0 < elapsed < 172800000 ms (48 x 3600 x 1000); a start time in the future
        // also ends the offer. One hour after start it returns 172800000 - 3600000 = 169200000.
        if (time < 172800000L && time > 0) {
            return 172800000L - time;
        } else {
            setSpecialSelling();
            return -1;
        }
    }

    public int getSellingTimeInSec() {
        // 169200000 ms gives 169200 seconds; the -1 returned once the offer is over becomes 0
        // after integer division.
        return (int) (allowSpecialSelling() / 1000);
    }

    public int getHelpLevel() {
        return helpLevel;
    }

    public void setHelpLevel(int help) {
        helpLevel = help;
    }

    public void setHelpLevelAndSave(int help) {
        this.helpLevel = help;
        putInteger("helpLevel", help);
        flush();
    }

    public void saveRate() {
        putInteger("rateLevel", rateLevel);
        flush();
    }

    /**
     * rateLevel runs 0 to 1 in setRate, 1 to 2 when shown, 2 to 3 in setRate, 3 to 4 when shown;
     * clicking jumps to 4, where needRate stays false.
     */
    public void clickRate() {
        rateLevel = 4;
        saveRate();
    }

    public boolean needRate() {
        return rateLevel == 1 || rateLevel == 3;
    }

    public void setRateShowed() {
        rateLevel++;
        saveRate();
    }

    public void setRate() {
        // Requires DataUI to be loaded with a current level set and level, or these calls fail.
        if (rateLevel == 0 &&
                DataUI.getInstance().getCurLevelSet().getIndex() == 0 &&
                DataUI.getInstance().getCurLevel().index == 2 &&
                !DataUI.getInstance().getCurLevel().demo) {
            rateLevel = 1;
            saveRate();
        } else if (rateLevel == 2 &&
                DataUI.getInstance().getCurLevelSet().getIndex() == 0 &&
                DataUI.getInstance().getCurLevel().index == 7) {
            rateLevel = 3;
            saveRate();
        }
    }

    public void setAdFree() {
        // Nothing in this class reads this key back.
        putBoolean("ADfree", true);
        flush();
    }

    public static DataProfile getProfile() {
        return profile;
    }

    public static void loadData() {
        // Replaces any earlier instance, so references held from a previous getProfile keep the
        // old state.
        profile = new DataProfile();
        profile.load();
    }
}
