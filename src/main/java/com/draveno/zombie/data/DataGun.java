/*
 * Builds one DataGun per entry of the static tables, each reading its bullet count from the "gun"
 * preferences, falling back to initialBullets. Stats come from the tables by id. fire spends
 * bullets in memory only, and saveBullet writes the count back under "bullet" plus id.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;

/**
 * The guns, with their bullets kept in the "gun" preferences. Gun 0 never runs out.
 */
public class DataGun extends Data {
    public static final int[] damages = {10, 18, 30};
    public static final int[] throughNums = {1, 2, 3};
    public static final int[] sounds = {0, 1, 2};
    public static final int[] initialBullets = {-1, 120, 40};

    private static DataGun[] guns;

    private int id;
    private int bullet;

    /**
     * Must run before getGun, which indexes the array filled here.
     */
    public static void loadData() {
        guns = new DataGun[damages.length];
        for (int i = 0; i < guns.length; i++) {
            DataGun gun = new DataGun();
            gun.id = i;
            gun.preferences = Gdx.app.getPreferences("gun");
            gun.bullet = gun.preferences.getInteger("bullet" + i, initialBullets[i]);
            guns[i] = gun;
        }
    }

    public static DataGun getGun(int id) {
        return guns[id];
    }

    public int getId() {
        return id;
    }

    public int getDamage() {
        return damages[id];
    }

    public int getThroughNum() {
        return throughNums[id];
    }

    public int getSound() {
        return sounds[id];
    }

    public int getBullet() {
        return bullet;
    }

    /**
     * Uses one bullet; false when none is left. A gun with -1 bullets never runs out.
     */
    public boolean fire() {
        // 0 means empty; a negative count such as gun 0's -1 skips the decrement below, so it
        // fires forever.
        if (bullet == 0)
            return false;
        if (bullet > 0)
            bullet--;
        return true;
    }

    public void saveBullet() {
        putInteger("bullet" + id, bullet);
        flush();
    }
}
