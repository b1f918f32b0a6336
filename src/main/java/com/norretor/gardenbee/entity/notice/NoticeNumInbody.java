/*
 * An InBody whose total_row key is deserialized into the nested Total_row, which holds three int
 * counters: like_total, comment_aite_total and system_role_total. The outer toString prints those
 * counters straight from the nested object rather than through Total_row's own toString.
 */
package com.norretor.gardenbee.entity.notice;

import com.norretor.gardenbee.entity.base.InBody;

public class NoticeNumInbody extends InBody {

    /**
     * Null until set or filled from the total_row key; no default instance is created.
     */
    private Total_row total_row;

    public Total_row getTotal_row() {
        return total_row;
    }

    public void setTotal_row(Total_row total_row) {
        this.total_row = total_row;
    }

    @Override
    public String toString() {
        // Reads the nested private fields directly, which Java allows from the enclosing class;
        // total_row must be non-null here or this throws NullPointerException.
        return "NoticeNumInbody{" +
                "total_row='" + total_row.like_total + '\'' +
                ", comment_aite_total='" + total_row.comment_aite_total + '\'' +
                ", system_role_total='" + total_row.system_role_total + '\'' +
                '}';
    }

    /**
     * The three notice counters, in whatever units the server reports. As ints, a missing key
     * leaves a counter at 0. Static, so that fastjson can build it from the response body.
     */
    public static class Total_row {
        private int like_total;
        private int comment_aite_total;
        private int system_role_total;

        public int getLike_total() {
            return like_total;
        }

        public void setLike_total(int like_total) {
            this.like_total = like_total;
        }

        public int getComment_aite_total() {
            return comment_aite_total;
        }

        public void setComment_aite_total(int comment_aite_total) {
            this.comment_aite_total = comment_aite_total;
        }

        public int getSystem_role_total() {
            return system_role_total;
        }

        public void setSystem_role_total(int system_role_total) {
            this.system_role_total = system_role_total;
        }

        @Override
        public String toString() {
            // Prints the three counters with each int wrapped in quotes, as if they were strings.
            return "Total_row{" +
                    "total_row='" + like_total + '\'' +
                    ", comment_aite_total='" + comment_aite_total + '\'' +
                    ", system_role_total='" + system_role_total + '\'' +
                    '}';
        }
    }
}
