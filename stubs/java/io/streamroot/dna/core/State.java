/*
 * Stand-in for the Streamroot DNA peer-to-peer SDK (io.streamroot.dna.core), which no registry serves:
 * only the members the project calls.
 */
package io.streamroot.dna.core;

public enum State {
    IDLE, RUNNING
}
