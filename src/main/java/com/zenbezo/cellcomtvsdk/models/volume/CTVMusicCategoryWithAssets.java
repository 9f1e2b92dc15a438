/*
 * Pairs one CTVMusicCategory with a list of assets of any type T. The list starts empty unless a
 * caller supplies one, and getAssets returns that same list, so adding to it changes this holder.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import java.util.ArrayList;

public class CTVMusicCategoryWithAssets<T>
{

    private CTVMusicCategory    category;
    private ArrayList<T> assets = new ArrayList<>();

    public CTVMusicCategoryWithAssets()
    {

    }

    public CTVMusicCategoryWithAssets(CTVMusicCategory category)
    {
        this();
        this.category = category;
    }

    /**
     * Chains through this(category), which creates the default empty list; that list is then
     * replaced by the caller's list.
     */
    public CTVMusicCategoryWithAssets(CTVMusicCategory category, ArrayList<T> assets)
    {
        this(category);
        this.assets = assets;
    }

    public ArrayList<T> getAssets()
    {
        return assets;
    }

    public CTVMusicCategory getCategory()
    {
        return category;
    }


}
