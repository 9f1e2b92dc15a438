/*
 * Stand-in for the Streamroot DNA peer-to-peer SDK (io.streamroot.dna.core), which no registry serves:
 * only the members the project calls. There is no peer network here, so the client stays idle.
 */
package io.streamroot.dna.core;

public class DnaClient {
    private final State state = State.IDLE;
    private long cdnBytes;
    private long peerBytes;
    private long uploadBytes;
    private int peers;

    public void fetchStats(InformationCallback callback) {
        callback.onInformation(state, cdnBytes, peerBytes, uploadBytes, peers);
    }
}
