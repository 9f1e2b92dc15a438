package com.telvanex.voplayer;

/**
 * An extension of the player (VOPlayer keeps a reference slot for one).
 */
class PlayerExtension {
}
