/*
 * Holds the preference key names for the prayer sound rows, indexed by row position.
 */
package com.elbedor.muslim.Utils;

/**
 * Keys shared by the prayer-sound classes. KEY_SOUND_PATH holds one preference key per row of the
 * sound list (row 0 mute, row 1 system sound); under it the path of the downloaded sound is kept.
 */
public interface Constants {

    /**
     * The array index is the row number; rows 2 to 9 carry their number in the key, ten rows in
     * all.
     */
    String[] KEY_SOUND_PATH = {
            "sound_path_mute",
            "sound_path_system",
            "sound_path_2",
            "sound_path_3",
            "sound_path_4",
            "sound_path_5",
            "sound_path_6",
            "sound_path_7",
            "sound_path_8",
            "sound_path_9"
    };
}
