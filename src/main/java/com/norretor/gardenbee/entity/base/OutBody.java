/*
 * Empty base type that request bodies such as FeedBackOutBody extend.
 */
package com.norretor.gardenbee.entity.base;

public class OutBody {
}
