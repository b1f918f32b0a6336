// Part of the stand-in API server (see ApiServer): dynamic details, comments, comment praise, delete and likers.
package apistub;

public class DetailRoutes {
    static void register() {
    }
}
