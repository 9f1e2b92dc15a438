/**
 * Stand-in for bare-bones-digest, which no registry serves: the SDK only keeps a (reset) field of
 * this type, so the type alone is provided.
 */
package com.albroco.barebonesdigest;

public class DigestAuthentication {
}
