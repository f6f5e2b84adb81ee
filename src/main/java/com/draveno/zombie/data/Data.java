package com.draveno.zombie.data;

import com.badlogic.gdx.Preferences;

/**
 * Base of the data that is kept in preferences; each subclass picks its preferences file.
 */
public class Data {
    protected Preferences preferences;

    public void putInteger(String key, int value) {
        preferences.putInteger(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    public void putLong(String key, long value) {
        preferences.putLong(key, value);
    }

    public void flush() {
        preferences.flush();
    }
}
