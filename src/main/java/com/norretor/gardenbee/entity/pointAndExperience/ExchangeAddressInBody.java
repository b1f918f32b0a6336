/*
 * An InBody holding the address_list array, with each element deserialized into ExchangeAddress.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.InBody;

import java.util.List;

public class ExchangeAddressInBody extends InBody {

    /**
     * Null, not an empty list, when the JSON has no address_list key.
     */
    private List<ExchangeAddress> address_list;

    public List<ExchangeAddress> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<ExchangeAddress> address_list) {
        this.address_list = address_list;
    }
}
