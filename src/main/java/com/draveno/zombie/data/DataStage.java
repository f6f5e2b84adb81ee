package com.draveno.zombie.data;

/**
 * Each stage's background: the atlas that holds it, region "bg".
 */
public class DataStage {
    public final String[] backgrounds = {"background1", "background2"};

    private static DataStage data;

    public static void loadData() {
        data = new DataStage();
    }

    public static DataStage getData() {
        return data;
    }
}
