/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6.adapter;

/** Adapter of the ads of a player; an ad break closes with fireAdBreakStop. */
public class AdAdapter<PlayerT> extends BaseAdapter<PlayerT> {
    public AdAdapter(PlayerT player) {
        super(player);
    }

    public void fireAdBreakStop() {
        fireStop();
    }
}
