package com.draveno.zombie.data;

/**
 * The zombie types, indexed by type: 0 walker, 1 runner, 2 fat, 3 boss. Speeds are world units a
 * second; a boss that reaches the player starts a QTE of qteTime seconds and qteHit hits.
 */
public class DataZombie {
    public final float[] hp = {30, 20, 80, 300};
    public final float[] speed = {0.8f, 1.6f, 0.5f, 0.6f};
    public final int[] attack = {10, 8, 20, 30};
    public final int[] soundCry = {5, 6, 5, 6};
    public final int[] soundWalk = {7, 8, 8, 7};
    public final boolean[] boss = {false, false, false, true};
    public final int[] qteTime = {0, 0, 0, 5};
    public final int[] qteHit = {0, 0, 0, 10};

    private static DataZombie data;

    public static void loadData() {
        data = new DataZombie();
    }

    public static DataZombie getData() {
        return data;
    }
}
