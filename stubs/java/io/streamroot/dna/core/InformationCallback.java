/*
 * Stand-in for the Streamroot DNA peer-to-peer SDK (io.streamroot.dna.core), which no registry serves:
 * only the members the project calls. No peer network.
 */
package io.streamroot.dna.core;

public interface InformationCallback {
    void onInformation(State state, long cdn, long dna, long upload, int peers);
}
