package com.telvanex.voplayer;

/**
 * A module of the player (VOPlayer keeps a reference slot for one).
 */
class PlayerModule {
}
