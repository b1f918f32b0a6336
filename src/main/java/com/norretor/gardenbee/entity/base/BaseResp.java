/*
 * Response envelope fixing AbsEntity's type parameters to InHead and InBody.
 */
package com.norretor.gardenbee.entity.base;

public class BaseResp extends AbsEntity<InHead, InBody> {
}
