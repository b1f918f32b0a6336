package com.norretor.gardenbee.entity.base;

/**
 * Header of a response envelope.
 */
public class InHead {
}
