/*
 * Groups three int flags that are set together by the three-argument constructor or one at a time
 * by setters. No value is checked, so any int is accepted.
 */
package com.norretor.gardenbee.entity.shield;

public  class ShieldType {

    private int ban_dynamics;
    private int ban_message;
    private int ban_follow;

    /**
     * Leaves all three flags at the int default of 0 until setters fill them.
     */
    public ShieldType() {
    }

    public ShieldType(int ban_dynamics, int ban_message, int ban_follow) {
        this.ban_dynamics = ban_dynamics;
        this.ban_message = ban_message;
        this.ban_follow = ban_follow;
    }

    public int getBan_dynamics() {
        return ban_dynamics;
    }

    public void setBan_dynamics(int ban_dynamics) {
        this.ban_dynamics = ban_dynamics;
    }

    public int getBan_message() {
        return ban_message;
    }

    public void setBan_message(int ban_message) {
        this.ban_message = ban_message;
    }

    public int getBan_follow() {
        return ban_follow;
    }

    public void setBan_follow(int ban_follow) {
        this.ban_follow = ban_follow;
    }
}
