/*
 * Request envelope fixing AbsEntity's type parameters to OutHead and an untyped Object body.
 */
package com.norretor.gardenbee.entity.base;

public class BaseReq extends AbsEntity<OutHead, Object> {

}
