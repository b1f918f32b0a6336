// Part of the stand-in API server (see ApiServer): notice counts and message lists.
package apistub;

public class NoticeRoutes {
    static void register() {
    }
}
