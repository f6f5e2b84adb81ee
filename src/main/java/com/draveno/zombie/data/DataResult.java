package com.draveno.zombie.data;

/**
 * The reward for a finished level, by the level's index in its set.
 */
public class DataResult {
    public final int[] money = {100, 150, 200, 400, 300, 350, 400, 800};
    public final int[] exp = {100, 150, 250, 600, 500, 600, 700, 1500};

    private static DataResult data;

    public static void loadData() {
        data = new DataResult();
    }

    public static DataResult getData() {
        return data;
    }

    /**
     * Adds the level's money and exp to the profile, with a level up while exp reaches the next
     * threshold, and saves them.
     */
    public void giveReward(DataLevel.Level level) {
        DataProfile profile = DataProfile.getProfile();
        profile.increaseMoney(money[level.index]);
        profile.addExp(exp[level.index]);
        while (profile.getLevel() < profile.getMaxLevel() && profile.getExp() >= profile.getMaxExp()) {
            profile.setExp(profile.getExp() - profile.getMaxExp());
            profile.addLevel();
            profile.addLife(DataProfile.levelUpLife);
            profile.increaseMoney(DataProfile.levelUpMoney);
            profile.increaseGem(DataProfile.levelUpGem);
        }
        profile.saveReward();
    }
}
