package com.norretor.gardenbee.entity.base;

/**
 * Header of a request envelope.
 */
public class OutHead {
}
