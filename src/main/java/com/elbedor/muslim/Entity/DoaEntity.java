/*
 * Links a category id to a drawable resource id and a string resource id, held as plain ints.
 */
package com.elbedor.muslim.Entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class DoaEntity implements Serializable {

    private int category_id;
    /**
     * The annotation lets Android lint flag non-drawable ids passed here and has no runtime
     * effect. Resource ids are generated per build, so a serialized instance is meaningful only to
     * the same build.
     */
    @DrawableRes
    private int drawableResId;
    @StringRes
    private int stringResId;

    public int getCategory_id() {
        return category_id;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getStringResId() {
        return stringResId;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setStringResId(int stringResId) {
        this.stringResId = stringResId;
    }
}
