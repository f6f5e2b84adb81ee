/*
 * Holds ITEM_NUM items loaded from the "item" preferences under "amount" plus index, defaulting to
 * 0. increaseAmount changes memory only and returns the item, so saveAndFlush can be chained onto
 * it.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;

/**
 * The items, with the amount of each kept in the "item" preferences.
 */
public class DataItem extends Data {
    public static final int ITEM_NUM = 8;

    private static DataItem[] items;

    private int index;
    private int amount;

    /**
     * Must run before getItem, which indexes the array filled here.
     */
    public static void loadData() {
        items = new DataItem[ITEM_NUM];
        for (int i = 0; i < items.length; i++) {
            DataItem item = new DataItem();
            item.index = i;
            item.preferences = Gdx.app.getPreferences("item");
            item.amount = item.preferences.getInteger("amount" + i, 0);
            items[i] = item;
        }
    }

    public static DataItem getItem(int index) {
        return items[index];
    }

    public int getIndex() {
        return index;
    }

    public int getAmount() {
        return amount;
    }

    public DataItem increaseAmount(int num) {
        amount += num;
        return this;
    }

    /**
     * Until this runs, amounts changed by increaseAmount exist only in memory.
     */
    public void saveAndFlush() {
        putInteger("amount" + index, amount);
        flush();
    }
}
