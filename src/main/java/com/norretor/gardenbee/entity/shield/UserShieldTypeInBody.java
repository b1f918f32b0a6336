/*
 * Carries one ShieldType under the name screen_type. Since no constructor sets it, it stays null
 * until the setter is called.
 */
package com.norretor.gardenbee.entity.shield;

import com.norretor.gardenbee.entity.base.InBody;

public class UserShieldTypeInBody extends InBody {

    private ShieldType screen_type;



    public ShieldType getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(ShieldType screen_type) {
        this.screen_type = screen_type;
    }
}
