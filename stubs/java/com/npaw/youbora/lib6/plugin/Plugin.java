/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6.plugin;

import com.npaw.youbora.lib6.adapter.AdAdapter;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

/** Holds the content adapter and the ads adapter of one player; adapters reach each other through it. */
public class Plugin {
    private PlayerAdapter<?> adapter;
    private AdAdapter<?> adsAdapter;

    public PlayerAdapter<?> getAdapter() { return adapter; }
    public AdAdapter<?> getAdsAdapter() { return adsAdapter; }

    public void setAdapter(PlayerAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.setPlugin(this);
    }

    public void setAdsAdapter(AdAdapter<?> adsAdapter) {
        this.adsAdapter = adsAdapter;
        if (adsAdapter != null) adsAdapter.setPlugin(this);
    }
}
