/*
 * Turns the levels table into LevelSet and Level objects. Each row is split into a stage id, three
 * fog counts and the zombie types. Each level's finished flag is read from the "level"
 * preferences. getCurLevels offers the unfinished levels, and setFinishedAndSave marks and stores
 * one.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

/**
 * The level sets. Finished flags are kept in the "level" preferences.
 */
public class DataLevel extends Data {
    /**
     * Per set, per level: stage id, fog counts in worlds 0-2, then the zombie types that come, in
     * order. Type 3 is the boss.
     */
    public static final int[][][] levels = {
            {
                    {0, 0, 0, 0, 0, 0},
                    {0, 0, 0, 0, 0, 1, 0},
                    {0, 1, 0, 0, 0, 1, 0, 1},
                    {0, 0, 1, 1, 0, 1, 2, 3},
                    {1, 2, 0, 0, 1, 1, 2, 0, 1},
                    {1, 0, 0, 0, 2, 2, 1, 0, 0, 1},
                    {1, 1, 1, 0, 1, 2, 1, 2, 0},
                    {0, 2, 1, 1, 2, 2, 2, 1, 1, 3}
            },
            {
                    {1, 0, 1, 1, 1, 2, 2, 1},
                    {1, 2, 2, 2, 2, 2, 2, 1, 3}
            }
    };

    private static DataLevel data;
    private LevelSet[] levelSets;

    public static void loadData() {
        data = new DataLevel();
        data.preferences = Gdx.app.getPreferences("level");
        data.levelSets = new LevelSet[levels.length];
        for (int i = 0; i < levels.length; i++) {
            // data.new is needed because LevelSet and Level are inner classes that use this
            // DataLevel's preferences. preferences must be set first, because Level's constructor
            // reads it.
            data.levelSets[i] = data.new LevelSet(i);
        }
    }

    public static DataLevel getData() {
        return data;
    }

    public LevelSet getLevelSet(int index) {
        return levelSets[index];
    }

    public class LevelSet {
        private final int index;
        private final Level[] levels;

        LevelSet(int index) {
            this.index = index;
            // DataLevel.levels names the static table, since the field levels here shadows it.
            levels = new Level[DataLevel.levels[index].length];
            for (int i = 0; i < levels.length; i++) {
                levels[i] = new Level(this, i, DataLevel.levels[index][i]);
            }
        }

        public int getIndex() {
            return index;
        }

        /**
         * The set's unfinished levels in order; all of them once every one is finished.
         */
        public Level[] getCurLevels() {
            Array<Level> cur = new Array<Level>(Level.class);
            for (Level level : levels) {
                if (!level.getFinished())
                    cur.add(level);
            }
            // Example: in set 1, if only level 0 is finished, just level 1 is returned; if both
            // are, a copy of the whole array is, so the result is never empty.
            return cur.size == 0 ? levels.clone() : cur.toArray();
        }
    }

    public class Level {
        public final LevelSet set;
        public final int index;
        public final int stageId;
        public final int[] fog = new int[3];
        public final int[] zombies;
        /** The first level of the first set is the demo. */
        public final boolean demo;
        private boolean finished;

        Level(LevelSet set, int index, int[] row) {
            this.set = set;
            this.index = index;
            stageId = row[0];
            System.arraycopy(row, 1, fog, 0, 3);
            // A row has 4 leading values, so the row {0,0,0,0,0,1,0} yields zombies {0,1,0}, and a
            // row of exactly 4 values would give no zombies.
            zombies = new int[row.length - 4];
            System.arraycopy(row, 4, zombies, 0, zombies.length);
            demo = set.index == 0 && index == 0;
            finished = preferences.getBoolean(key(), false);
        }

        private String key() {
            // Example: set 1, level 0 gives the key "finished1_0".
            return "finished" + set.index + "_" + index;
        }

        public boolean getFinished() {
            return finished;
        }

        public void setFinishedAndSave() {
            finished = true;
            putBoolean(key(), true);
            flush();
        }
    }
}
