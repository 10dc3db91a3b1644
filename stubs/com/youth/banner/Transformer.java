package com.youth.banner;

/**
 * Part of the Banner stand-in (see Banner): page animations, of which the app uses Default.
 */
public enum Transformer {
    Default
}
