/*
 * An InBody carrying a single int fake_id, which stays 0 when the JSON omits the key.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.norretor.gardenbee.entity.base.InBody;

public class ExchangeAddressAddInBody extends InBody {

    private int fake_id;

    public int getFake_id() {
        return fake_id;
    }

    public void setFake_id(int fake_id) {
        this.fake_id = fake_id;
    }
}
