/*
 * Holds one launchable application for display: its package name, icon, banner, launcher intent,
 * title and game flag. These are set at construction and can be changed through setters. A second
 * constructor adds an empty flag, so the same type can stand for a placeholder card, and the card
 * width is kept in mEmptyViewCardWidth. A lock-position flag starts false and changes only through
 * setLockPosition.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.zenbezo.cellcomtvsdk.interfaces.IEmptyable;

public class CTVApplicationModel implements IEmptyable {
    private Drawable mIcon;
    private Drawable mBanner;
    private String mPackageName;
    private Intent mLauncherIntent;
    private CharSequence mTitle;

    private boolean mGame;

    private boolean mLockPosition;

    private boolean mIsEmpty;

    private int mEmptyViewCardWidth;

    /** With isEmpty, the placeholder card of an empty applications row. */
    public CTVApplicationModel(String packageName, Drawable icon, Drawable banner, Intent launcherIntent, CharSequence title, boolean game, boolean isEmpty) {
        // The this(...) call must come first in a constructor, so the six shared fields are set
        // before the empty flag is applied.
        this(packageName, icon, banner, launcherIntent, title, game);
        this.mIsEmpty = isEmpty;
    }

    public void setEmptyViewCardWidth(int width) {
        mEmptyViewCardWidth = width;
    }

    public CTVApplicationModel(String packageName, Drawable icon, Drawable banner, Intent launcherIntent, CharSequence title, boolean game) {
        this.mPackageName = packageName;
        this.mIcon = icon;
        this.mBanner = banner;
        this.mLauncherIntent = launcherIntent;
        this.mTitle = title;
        this.mGame = game;
    }

    public Drawable getBanner() {
        return mBanner;
    }

    /**
     * The value is stored as the banner, whatever the parameter is called.
     */
    public void setBanner(Drawable badge) {
        this.mBanner = badge;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        this.mIcon = icon;
    }

    public Intent getLauncherIntent() {
        return mLauncherIntent;
    }

    public void setLauncherIntent(Intent launcherIntent) {
        this.mLauncherIntent = launcherIntent;
    }

    public boolean isGame() {
        return mGame;
    }

    public void setGame(boolean mGame) {
        this.mGame = mGame;
    }

    /**
     * Neither constructor sets this flag, so it stays false unless this is called.
     */
    public void setLockPosition(boolean mLockPosition) {
        this.mLockPosition = mLockPosition;
    }

    public boolean isLockPosition() {
        return mLockPosition;
    }

    /**
     * Prints only the title and requires it to be non-null, since toString is called on it
     * directly.
     */
    @Override
    public String toString() {
        return mTitle.toString();
    }
}
