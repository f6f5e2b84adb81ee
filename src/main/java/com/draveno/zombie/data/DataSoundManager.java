/*
 * Keeps one music track and a table of sound effects, loaded by file name through the Director's
 * asset manager after loadData; initMusicData must run before playMusic. playSound only adds an id
 * to a concurrent queue and playQueued drains it, so any thread may request sounds. Slots are
 * countdowns that act lowers each frame.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.draveno.zombie.director.Director;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The music and sounds. playSound queues a sound for the Director's sound task; slots hold a sound
 * for its length, so that one kind of sound does not pile up.
 */
public class DataSoundManager {
    public static final int SLOT_NUM = 32;

    private static DataSoundManager data;
    private static DataMusic[] musics;
    private static DataSound[] sounds;

    private final float[] slots = new float[SLOT_NUM];
    private final ConcurrentLinkedQueue<Integer> queue = new ConcurrentLinkedQueue<Integer>();
    private Music curMusic;

    public static class DataMusic {
        public final String fileName;
        Music music;

        DataMusic(String fileName) {
            this.fileName = fileName;
        }
    }

    public static class DataSound {
        public final String fileName;
        /** Seconds that the sound holds a slot. */
        public final float length;
        Sound sound;

        DataSound(String fileName, float length) {
            this.fileName = fileName;
            this.length = length;
        }
    }

    public static void loadData() {
        data = new DataSoundManager();
        // Music and sound ids are indexes into these arrays; sound id i is names[i], so
        // playSound(3) plays explode.wav.
        musics = new DataMusic[]{new DataMusic("music/play.wav")};
        String[] names = {"shot0", "shot1", "shot2", "explode", "hurt", "cry0", "cry1", "walk0", "walk1", "dead", "tick"};
        // lengths[i] is the slot hold time for names[i], so the two arrays must stay the same
        // length.
        float[] lengths = {0.2f, 0.2f, 0.4f, 1f, 0.5f, 2f, 2.5f, 1.2f, 1.5f, 1f, 0.3f};
        sounds = new DataSound[names.length];
        for (int i = 0; i < names.length; i++) {
            sounds[i] = new DataSound("sound/" + names[i] + ".wav", lengths[i]);
        }
    }

    public static DataSoundManager getData() {
        return data;
    }

    public static DataMusic[] getMusics() {
        return musics;
    }

    public static DataSound[] getSounds() {
        return sounds;
    }

    public void initMusicData() {
        for (DataMusic music : musics) {
            music.music = Director.getAssetManager().get(music.fileName, Music.class);
            music.music.setLooping(true);
        }
    }

    public void initSoundData() {
        for (DataSound sound : sounds) {
            sound.sound = Director.getAssetManager().get(sound.fileName, Sound.class);
        }
    }

    public void playMusic(int id) {
        // Asking for the track that is already current does not stop it; play is simply called
        // again.
        if (curMusic != null && curMusic != musics[id].music)
            curMusic.stop();
        curMusic = musics[id].music;
        curMusic.play();
    }

    public void playSound(int id) {
        queue.add(id);
    }

    /**
     * Plays the sound only when one of the slots firstSlot .. firstSlot + slotNum - 1 is free, and
     * holds that slot for the sound's length.
     */
    public void playSoundSlot(int id, int firstSlot, int slotNum) {
        // Example: playSoundSlot(5, 4, 2) checks slots 4 and 5. If slot 4 still has 0.3 s left and
        // slot 5 is at or below 0, slot 5 gets sound 5's 2 s and the sound is queued. If both are
        // busy the request is dropped. firstSlot + slotNum must not pass SLOT_NUM.
        for (int i = firstSlot; i < firstSlot + slotNum; i++) {
            if (slots[i] <= 0) {
                slots[i] = sounds[id].length;
                playSound(id);
                return;
            }
        }
    }

    public void act(float delta) {
        for (int i = 0; i < slots.length; i++) {
            // Free slots keep going below zero; only <= 0 is tested, so no clamp is needed.
            slots[i] -= delta;
        }
    }

    /** Plays what was queued; the sound task calls it. */
    public void playQueued() {
        Integer id;
        while ((id = queue.poll()) != null) {
            // Skips ids whose sound initSoundData has not set.
            if (sounds[id].sound != null)
                sounds[id].sound.play();
        }
    }

    public void stopAllSound() {
        queue.clear();
        for (int i = 0; i < slots.length; i++) {
            slots[i] = 0;
        }
        for (DataSound sound : sounds) {
            if (sound.sound != null)
                sound.sound.stop();
        }
    }

    public void pauseCurMusic() {
        if (curMusic != null)
            curMusic.pause();
    }

    public void resumeCurMusic() {
        if (curMusic != null)
            curMusic.play();
    }
}
