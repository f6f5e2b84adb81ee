/*
 * Holds the UI's current choice of level set and level as one shared instance built by loadData,
 * which reads the saved level set id from the libGDX "ui" preferences. setCurLevelSetAndSave
 * clears the cached level list and current level when the set changes and stores the new id;
 * createCurLevels must run before getNearsetLevel, which indexes the cached list. Store price,
 * money and gem tables sit beside the store and label selection.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.draveno.zombie.scenes.ScenePlay;

public class DataUI extends Data {
    public float cost[] = {1.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f};
    public int money[] = {5000, 13000, 30000, 65000, 170000, 350000};
    public int gem[] = {10, 27, 60, 130, 340, 700};

    public int curLabel = LABEL_NONE;
    public int curStoreLabel = LABEL_NONE;
    public static final int LABEL_NONE = 0;
    public static final int LABEL_WEAPON = 1;
    public static final int LABEL_ITEM = 2;
    public static final int LABEL_MONEY = 3;
    public static final int LABEL_GEM = 4;

    public Texture unloadedTexture;
    public ScenePlay scenePlay;

    /**
     * Money amounts followed by gem amounts, in the same order as the money and gem tables above.
     */
    public static final int[] SKU_NUM = {
            5000, 13000, 30000, 65000, 170000, 350000,
            10, 27, 60, 130, 340, 700
    };

    private DataLevel.LevelSet curLevelSet;
    private DataLevel.LevelSet unlockedSet;
    private DataLevel.Level[] curLevels;
    private DataLevel.Level curLevel;
    private DataLevel.Level againLevel;

    private static DataUI instance = null;

    private void saveCurLevelSet() {
        putInteger("curLevelSetId", curLevelSet.getIndex());
        flush();
    }

    private void loadCurLevelSet() {
        preferences = Gdx.app.getPreferences("ui");
        int curLevelSetId = preferences.getInteger("curLevelSetId", 0);
        curLevelSet = DataLevel.getData().getLevelSet(curLevelSetId);
    }

    public void setCurLevelSetAndSave(DataLevel.LevelSet curLevelSet) {
        // Compares by reference, so choosing the same set again keeps the cached levels and writes
        // nothing.
        if (this.curLevelSet != curLevelSet) {
            this.curLevelSet = curLevelSet;
            curLevels = null;
            curLevel = null;
            saveCurLevelSet();
        }
    }

    public DataLevel.LevelSet getCurLevelSet() {
        return curLevelSet;
    }

    public int getCurLevelSetId() {
        if (curLevelSet == null) {
            // Falls back to set 0 without saving it.
            curLevelSet = DataLevel.getData().getLevelSet(0);
        }
        return curLevelSet.getIndex();
    }

    public DataLevel.LevelSet getUnlockedSet() {
        return unlockedSet;
    }

    public void setUnlockedSet(DataLevel.LevelSet unlockedSet) {
        this.unlockedSet = unlockedSet;
    }

    public DataLevel.Level[] createCurLevels() {
        curLevels = curLevelSet.getCurLevels();
        return curLevels;
    }

    public DataLevel.Level getNearsetLevel() {
        // Picks the first of the cached levels when none is chosen or the chosen one is finished;
        // curLevels must already be filled by createCurLevels.
        if (curLevel == null || curLevel.getFinished()) {
            curLevel = curLevels[0];
        }
        return curLevel;
    }

    public void setCurLevel(DataLevel.Level curLevel) {
        this.curLevel = curLevel;
    }

    public DataLevel.Level getCurLevel() {
        return curLevel;
    }

    public void playAgain(boolean again) {
        // Remembers the current level for a replay, or clears it when no replay is wanted.
        if (again)
            againLevel = curLevel;
        else
            againLevel = null;
    }

    public DataLevel.Level getAgainLevel() {
        return againLevel;
    }

    public static DataUI getInstance() {
        return instance;
    }

    public static void loadData() {
        instance = new DataUI();
        instance.loadCurLevelSet();
    }
}
