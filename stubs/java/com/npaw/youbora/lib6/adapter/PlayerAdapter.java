/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6.adapter;

/** Adapter of the content player; peer-to-peer figures are unknown unless a subclass tells them. */
public class PlayerAdapter<PlayerT> extends BaseAdapter<PlayerT> {
    public PlayerAdapter(PlayerT player) {
        super(player);
    }

    public Long getP2PTraffic() { return null; }
    public Long getCdnTraffic() { return null; }
    public Long getUploadTraffic() { return null; }
    public Boolean getIsP2PEnabled() { return null; }
}
