package com.draveno.zombie.scenes;

/**
 * The prize wheel's 16 slots: 0 and 8 pay that much money, 4 gems, 12 grenades; every other slot
 * holds the index of the item that it pays.
 */
public class SceneSpin {
	public static int[] prizeType = {500, 0, 1, 2, 2, 3, 4, 5, 1000, 6, 7, 0, 3, 1, 2, 3};
}
