package com.albroco.barebonesdigest;

/**
 * Stand-in for bare-bones-digest, which no registry serves: the SDK only keeps a (reset) field of
 * this type, so the type alone is provided.
 */
public class DigestAuthentication {
}
